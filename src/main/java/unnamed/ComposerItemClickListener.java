package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A tap on a comment row while the composer is open closes the composer and its keyboard; the
 * draft text stays.
 */
public class ComposerItemClickListener implements AdapterView.OnItemClickListener {
    final ListView listView;
    final ComposerModule2 composer;

    public ComposerItemClickListener(ListView listView, ComposerModule2 composer) {
        this.listView = listView;
        this.composer = composer;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (composer.isEditing()) {
            composer.hideKeyboard();
            composer.collapse();
        }
    }
}
