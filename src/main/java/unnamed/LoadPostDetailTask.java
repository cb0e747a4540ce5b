package unnamed;

import android.os.AsyncTask;

        /**
         * Reads a post and its group off the main thread and delivers them to the presenter's
         * listener.
         */
        class LoadPostDetailTask extends AsyncTask<Void, Void, PostActionPresenter2.LoadResult> {

    final PostActionPresenter2 presenter;
    final String postId;

    LoadPostDetailTask(PostActionPresenter2 presenter, String postId) {
        this.presenter = presenter;
        this.postId = postId;
    }

    @Override
    protected PostActionPresenter2.LoadResult doInBackground(Void... voids) {
        return loadPostDetailData(voids);
    }

    @Override
    protected void onPostExecute(PostActionPresenter2.LoadResult result) {
        deliverDetail(result);
    }

    protected PostActionPresenter2.LoadResult loadPostDetailData(Void[] params) {
        // Retargets the presenter to this id, so later presenter actions use it.
        this.presenter.postId = postId;
        PostItem2 post = this.presenter.api.getPost(this.presenter.postId);
        AvailableGroup info = this.presenter.api.getGroupForPost(this.presenter.postId);
        return new PostActionPresenter2.LoadResult(info, post);
    }

    protected void deliverDetail(PostActionPresenter2.LoadResult result) {
        // A missing post delivers nothing, and the listener gets no error either. A loaded one
        // becomes the presenter's post, whose user score the votes read.
        if (result.post != null) {
            this.presenter.post = result.post;
        }
        if (result.post != null && this.presenter.listener != null) {
            this.presenter.listener.onDetailLoaded(result.post, result.info);
        }
    }
}
