package unnamed;

import android.view.View;

import com.lordelio.android.chat.otto.notif.NotifItemClickEvent;
import com.lordelio.android.chat.otto.notif.NotifItemThumbLeftClickEvent;

class NotifItemClickListener implements View.OnClickListener {
    final NotifListItem item;

    NotifItemClickListener(NotifListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rootView:
            case R.id.content:
                EventBus2.getInstance().post(new NotifItemClickEvent(item));
                break;

            case R.id.thumb:
                // do nothing
                break;

            case R.id.thumbLeft:
            case R.id.thumbnail:
                EventBus2.getInstance().post(new NotifItemThumbLeftClickEvent(item));
                break;
        }
    }
}
