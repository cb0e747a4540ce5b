/*
 * Click on the write-comment card: posts a RequestStartWriteCommentEvent keyed by the provider's
 * text.
 */
package unnamed;

import android.view.View;

import com.evmevo.android.comments.otto.RequestStartWriteCommentEvent;

class WriteCommentClickListener implements android.view.View.OnClickListener {
    final WriteCommentAdapter adapter;

    WriteCommentClickListener(WriteCommentAdapter adapter) {
       this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
     // The provider is read at click time, so a provider replaced after binding is the one used;
     // with none set, the click does nothing.
     if (adapter.itemProvider != null) {
         EventBus2.post(adapter.itemProvider.getText(), new RequestStartWriteCommentEvent());
       }
    }

}
