package unnamed;

/**
 * The user chose to edit their avatar.
 */
public class EditProfileAvatarEvent {
}
