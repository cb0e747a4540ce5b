/*
 * Worker-thread half of the header refresh: it calls CountryCodes.getCurrentCountryName off the
 * main thread, then hands AdapterNotifyRunnable to the main handler.
 */
package unnamed;

class AdapterNotifyTask implements Runnable {
    final BaseGroupCategoryFragment      fragment;

    AdapterNotifyTask(BaseGroupCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CountryCodes.getCurrentCountryName();

        // onStop sets mainHandler to null, so a task still queued after the fragment stops posts
        // nothing.
        if (fragment.mainHandler != null) {
            fragment.mainHandler.post(new AdapterNotifyRunnable(this));
        }
    }
}
