/*
 * Click listener tied to a SimpleRenderer; on click it reads the clicked view's tag, which
 * SimpleRenderer sets to the bound item.
 */
package unnamed;

import android.view.View;

class SimpleClickListener implements View.OnClickListener {
    final SimpleRenderer renderer;

    SimpleClickListener(SimpleRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View view) {
        view.getTag();
    }
}
