package unnamed;

import java.util.List;

/**
 * On a grant, runs connectDigits with the stored doBind. The dialog handler just calls a() on its
 * result.
 */
class DigitsPermissionCallback implements czc {
    final SocialConnectController owner;
    final boolean doBind;

    DigitsPermissionCallback(SocialConnectController owner, boolean doBind) {
        this.owner = owner;
        this.doBind = doBind;
    }

    @Override
    public void a(cyt permissionGrantedEvent) {
        owner.connectDigits(doBind);
    }

    @Override
    public void a(List<cza> list, cyv customDialogResult) {
        customDialogResult.a();
    }
}
