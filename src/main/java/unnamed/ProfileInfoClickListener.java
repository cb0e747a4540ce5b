/*
 * Handles clicks on profile info fields while the fragment is in edit mode, choosing the action by
 * the clicked view's id. Two ids set the profile's age directly and refresh the fragment. The
 * birthday id opens a date picker through the profile activity's dialog helper. Every other
 * handled id opens an editor activity for a result, seeded with the field's label and its current
 * profile value: a SelectorActivity, a TextFieldActivity, a UsernameTextFieldActivity, or a
 * country or gender selector. Clicks outside edit mode or on unlisted ids do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lordelio.android.chat.component.user.ProfileInfoFragment;
import com.lordelio.android.chat.component.user.editor.SelectorActivity;
import com.lordelio.android.chat.component.user.editor.TextFieldActivity;
import com.lordelio.android.chat.component.user.editor.UsernameTextFieldActivity;
import com.lordelio.android.chat.component.user.editor.country.CountrySelectorActivity;
import com.lordelio.android.chat.component.user.editor.gender.GenderSelectorActivity;

import java.util.ArrayList;

public class ProfileInfoClickListener implements View.OnClickListener {

    /**
     * The fragment whose edit mode, profile and label texts are read on each click, and which
     * starts the editor activities.
     */
    final ProfileInfoFragment fragment;

    public ProfileInfoClickListener(ProfileInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Checked first, so no field opens an editor or changes the profile unless the fragment is
        // in edit mode.
        if (!ProfileInfoFragment.isEditMode(fragment)) {
            return;
        }
        // The view id both selects the case below and is passed to getLabelText, so each editor is
        // titled with the label of the view that was clicked.
        int type = v.getId();
        switch (type) {
            // These two ids write the age as the string "1" or "2" straight into the profile and
            // then call refreshAll on the fragment; no editor is opened for them.
            case 2131821579:
                ProfileInfoFragment.getProfile(fragment).setAge("1");
                ProfileInfoFragment.refreshAll(fragment);
                break;
            case 2131821580:
                ProfileInfoFragment.getProfile(fragment).setAge("2");
                ProfileInfoFragment.refreshAll(fragment);
                break;
            // Selector fields follow one pattern. SelectorActivity gets the label, the field's
            // current id list from the profile and a key string naming the field, and the result
            // returns under the field's own request code (1 here). Every case in this switch uses
            // a different request code, so a result can be matched to the field that was edited.
            case 2131820638: //animals
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getAnimalsIds(),
                        "animals");
                // Started from the fragment rather than its activity, so Android delivers the
                // result to the fragment's onActivityResult with this request code.
                fragment.startActivityForResult(intent, 1);
            }
            break;
            case 2131820639: //body_type
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getBodyTypeIds(),
                        "body_type");
                fragment.startActivityForResult(intent, 2);
            }
            break;
            case 2131820640: //books
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getBooksIds(),
                        "books");
                fragment.startActivityForResult(intent, 3);
            }
            break;
            // The one-element list holds the profile's getAbout value turned into a string by +
            // "", so a null value arrives as the text "null". It is given to
            // CountrySelectorActivity, with request code 26.
            case 2131820641: //country
            {
                ArrayList<String> list = new ArrayList<>();
                list.add(ProfileInfoFragment.getProfile(fragment).getAbout() + "");
                Intent intent = CountrySelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        list);
                fragment.startActivityForResult(intent, 26);
            }
            break;
            // Opens a date picker instead of an activity, so no request code is used; the year,
            // month and day are read from getPoints, getPointsToLevel and getPointsMax.
            case 2131820642: //birthday
            {
                if (!ProfileInfoFragment.isEditMode(fragment)) {
                    return;
                }
                int year = ProfileInfoFragment.getProfile(fragment).getPoints();
                int month = ProfileInfoFragment.getProfile(fragment).getPointsToLevel();
                int day = ProfileInfoFragment.getProfile(fragment).getPointsMax();

                // If any of the three is -1, the picker starts at 1990, 0, 1. Otherwise the month
                // is lowered by one, so stored values 1985, 7, 20 open the picker at 1985, 6, 20.
                if (year == -1 || month == -1 || day == -1) {
                    ProfileInfoFragment.getProfileActivity(fragment).getDialogHelper().showDatePickerDialog(1990, 0, 1);
                } else {
                    ProfileInfoFragment.getProfileActivity(fragment).getDialogHelper().showDatePickerDialog(year, month - 1, day);
                }

            }
            break;
            // Drink, drug and education continue the selector pattern with request codes 4, 5 and
            // 6. Each case's own block lets it declare its own intent variable without clashing
            // with the other cases.
            case 2131820643: //drink
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getDrinkIds(),
                        "drink");
                fragment.startActivityForResult(intent, 4);
            }
            break;
            case 2131820644: //drug
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getDrugIds(),
                        "drug");
                fragment.startActivityForResult(intent, 5);
            }
            break;
            case 2131820645: //education
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getEducationIds(),
                        "education");
                fragment.startActivityForResult(intent, 6);
            }
            break;
            // Free-text fields use TextFieldActivity with the label, an empty string, the
            // profile's current text and two flags; this field passes false for both.
            case 2131820646: //fav
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getFavourite(),
                        false,
                        false);
                fragment.startActivityForResult(intent, 7);
            }
            break;

            // Unlike most text fields, website passes true as the first flag plus an extra
            // trailing 100, and its result returns under request code 24.
            case 2131820647: //website
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getWebsite(),
                        true,
                        false,
                        100);
                fragment.startActivityForResult(intent, 24);
            }
            break;
            // The gender code, turned into a string, is sent as a one-element list to
            // GenderSelectorActivity, in the same way as the country case; the result uses request
            // code 25.
            case 2131820648: //gender
            {
                ArrayList<String> list = new ArrayList<>();
                list.add(ProfileInfoFragment.getProfile(fragment).getGenderCode() + "");
                Intent intent = GenderSelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        list);
                fragment.startActivityForResult(intent, 25);
            }
            break;
            case 2131820649: //good at
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getGoodAt(),
                        false,
                        false);
                fragment.startActivityForResult(intent, 8);
            }
            break;
            // Height is the only text field that passes true for both flags.
            case 2131820650: // height
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getHeight(),
                        true,
                        true);
                fragment.startActivityForResult(intent, 9);
            }
            break;
            case 2131820651: //hobbies
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getHobbiesIds(),
                        "hobbies");
                fragment.startActivityForResult(intent, 10);
            }
            break;
            // The key passed here is "languages", not the singular form used in the case comment;
            // the result uses request code 11.
            case 2131820653: //language
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getLanguagesIds(),
                        "languages");
                fragment.startActivityForResult(intent, 11);
            }
            break;
            case 2131820655: //movies
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getMoviesIds(),
                        "movies");
                fragment.startActivityForResult(intent, 12);
            }
            break;
            case 2131820656: //music
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getMusicIds(),
                        "music");
                fragment.startActivityForResult(intent, 13);
            }
            break;
            case 2131820658: //never_lives_whithout_1
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getNeverLiveWithout(),
                        false,
                        false);
                fragment.startActivityForResult(intent, 14);
            }
            break;
            // Occupation, relationship status and religion use request codes 15, 17 and 18, while
            // personal goal, handled between them, is a free-text field with code 16.
            case 2131820659: //occupation
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getOccupationIds(),
                        "occupation");
                fragment.startActivityForResult(intent, 15);
            }
            break;
            case 2131820660: //personal_goal
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getPersonalGoal(),
                        false,
                        false);
                fragment.startActivityForResult(intent, 16);
            }
            break;
            case 2131820661: //relationship_status
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getRelationshipStatusIds(),
                        "relationship_status");
                fragment.startActivityForResult(intent, 17);
            }
            break;
            case 2131820662: //religion
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getReligionIds(),
                        "religion");
                fragment.startActivityForResult(intent, 18);
            }
            break;
            // Signature passes false for both flags plus an extra trailing 120, as website passes
            // 100, and returns under request code 23.
            case 2131820663: //signature
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getSignature(),
                        false,
                        false,
                        120);
                fragment.startActivityForResult(intent, 23);
            }
            break;

            case 2131820664: //smoke
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getSmokeIds(),
                        "smoke");
                fragment.startActivityForResult(intent, 19);
            }
            break;
            case 2131820665: //sports
            {
                Intent intent = SelectorActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        ProfileInfoFragment.getProfile(fragment).getSportsIds(),
                        "sports");
                fragment.startActivityForResult(intent, 20);
            }
            break;
            case 2131820666: //typical_friday_night_1
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getTypicalFridayNight(),
                        false,
                        false);
                fragment.startActivityForResult(intent, 21);
            }
            break;
            // This id opens UsernameTextFieldActivity rather than TextFieldActivity. It is seeded
            // with the profile's login name, flags true and false and a trailing 15, and the
            // result uses request code 28.
            case 2131820667: //handler
            {
                Intent intent = UsernameTextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getLoginName(),
                        true,
                        false,
                        15);
                fragment.startActivityForResult(intent, 28);
            }
            break;

            case 2131820668: //what_i_am_doing
            {
                Intent intent = TextFieldActivity.createIntent(
                        fragment.getActivity(),
                        ProfileInfoFragment.getLabelText(fragment, type),
                        "",
                        ProfileInfoFragment.getProfile(fragment).getWhatIAmDoing(),
                        false,
                        false);
                fragment.startActivityForResult(intent, 22);
            }
            break;

            // Ids without a case, including any other view this listener is attached to, are
            // ignored.
            default:
                break;
        }
    }
}
