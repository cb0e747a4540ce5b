package unnamed;

class MediaPermissionCallback implements czh {
  final MediaSourceClickListener clickListener;

  MediaPermissionCallback(MediaSourceClickListener mediaSourceClickListener) {
    this.clickListener = mediaSourceClickListener;
  }

  @Override
  public void a(cyz response) {
    clickListener.composer.openMediaSource();
  }

  @Override
  public void a(cyy response) {
  }

  @Override
  public void a(cza request, cyv callback) {
    // For a cza request, callback.a() is always called.
    callback.a();
  }
}
