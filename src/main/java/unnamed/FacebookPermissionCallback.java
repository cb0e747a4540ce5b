package unnamed;

/**
 * On a grant, runs connectGplus with the stored doBind. The denial handler does nothing.
 */
class FacebookPermissionCallback implements czh {
    final SocialConnectController owner;
    final boolean doBind;

    FacebookPermissionCallback(SocialConnectController owner, boolean doBind) {
        this.owner = owner;
        this.doBind = doBind;
    }

    @Override
    public void a(cyz result) {
        owner.connectGplus(doBind);
    }

    @Override
    public void a(cyy result) {
    }

    @Override
    public void a(cza dialog, cyv dialogResult) {
        dialogResult.a();
    }
}
