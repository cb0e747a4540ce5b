/*
 * Collects a new group's title, description, comma-separated tags and cover image, then checks
 * them before handing them to GroupApiTaskController. onCreate makes one id with
 * UploadIdUtils.createId, and that same ownerId is passed both to the cover upload in showImage
 * and to the later createGroup call. GroupCreateEventHandler is registered on EventBus2 in onStart
 * and unregistered in onStop, so it only receives events while the fragment is started.
 * validateInput copies the fields into the title, description and tagsText members, which
 * submitGroup then sends.
 */
package com.lordelio.android.chat.component.group.availableGroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordelio.android.chat.base.BaseActivity;
import com.lordelio.android.chat.base.BaseFragment;
import com.lordelio.android.library.rlogger.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.UploadIdUtils;
import unnamed.CreateGroupClickListener;
import unnamed.EventBus2;
import unnamed.FrescoImageLoader;
import unnamed.AppNavigator;
import unnamed.XmlChars;
import unnamed.GroupApiTaskController;
import unnamed.UploadPhotoTask;
import unnamed.GroupCreateEventHandler;

/**
 * Form for a new group: title, description, comma-separated tags and a cover image. Input is
 * validated before the API controller is asked to create the group.
 */
public class GroupCreateFragment extends BaseFragment {

    /**
     * These limits are used by validateInput. Tag counts are checked on the raw split, before
     * blank pieces are dropped, so "a,,b" counts as three pieces.
     */
    private static String tagSeparator = ",";
    private static int minTags = 1;
    private static int maxTags = 10;
    private static int maxTitleLength = 100;
    private static int maxDescriptionLength= 1000;
    private static int maxTagLength= 100;

    EditText titleInput;
    EditText descriptionInput;
    private EditText tagsInput;
    ImageView imageView;
    RelativeLayout categoryLayout;

    private String title;
    private String description;
    private String tagsText;
    private String imagePath;
    /**
     * Generated once per fragment instance, so the photo upload and the create call carry the same
     * id.
     */
    private String ownerId;

    /**
     * Rebuilt on each validation from the trimmed, non-empty tags.
     */
    private ArrayList<String> tags = new ArrayList<>();

    GroupApiTaskController apiController;
    GroupCreateEventHandler helper;
    AppNavigator navHelper;


    public static GroupCreateFragment newInstance() {
        GroupCreateFragment fragment = new GroupCreateFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new GroupCreateEventHandler(getBaseActivity2());
        apiController = new GroupApiTaskController(getActivity());
        navHelper = getBaseActivity2().getNavHelper();

        ownerId = UploadIdUtils.createId();

        addLifecycleHook(helper);
    }

    @Override
    public void onStop() {

        super.onStop();
        EventBus2.unregister(helper);
    }

    @Override
    public void onStart() {

        super.onStart();
        EventBus2.register(helper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968726, null);

        titleInput = (EditText) view.findViewById(R.id.groupTitle);
        tagsInput = (EditText) view.findViewById(R.id.groupTags);
        imageView = (ImageView) view.findViewById(R.id.groupImage);
        descriptionInput = (EditText) view.findViewById(R.id.groupDescription);
        tagsInput = (EditText) view.findViewById(R.id.groupTags);

        // Title and tags are kept single-line by stripping line breaks as they are typed or
        // pasted. The description has no such watcher and may contain them.
        titleInput.addTextChangedListener(new NewlineStripper());
        tagsInput.addTextChangedListener(new NewlineStripper());

        categoryLayout = (RelativeLayout) view.findViewById(R.id.category_layout);
        categoryLayout.setOnClickListener(new CreateGroupClickListener(this));
        return view;
    }

    /**
     * Calls createGroup only when validateInput reports no error. The returned flag is true
     * exactly when that create call was made.
     */
    public boolean submitGroup() {
        boolean isErr = false;
        if (!validateInput()) {
            apiController.createGroup(ownerId, title, description, tagsText);
            isErr = true;
        }
        return isErr;
    }

    /**
     * true opens the gallery picker, false the capture flow, both through AppNavigator.
     */
    public void showImagePicker(boolean isPhoto) {
        if (isPhoto) {
            navHelper.openGalleryUpload();
        } else {
            navHelper.openCaptureUpload();
        }
    }

    public void onImageSelected(String imagePath) {
        showImage(imagePath);
    }

    public void showImage(String path) {
        // Null or empty paths are ignored, as are paths whose resolved file does not exist.
        // Otherwise the resolved path is kept, the bitmap is shown and the cover upload starts
        // under ownerId.
        if (path != null && path.length() > 0) {
            File file = new File(FrescoImageLoader.getImageUri(path).getPath());
            if (file.exists()) {
                imagePath = FrescoImageLoader.getImageUri(path).getPath();

                // If the file cannot be decoded, decodeFile returns null and the image view is
                // cleared.
                Bitmap picImage = BitmapFactory.decodeFile(file.getAbsolutePath());
                imageView.setImageBitmap(picImage);

                apiController.uploadPhoto(ownerId, UploadPhotoTask.sourceSecond, UploadPhotoTask.typeCover, imagePath, null);
            }
        }
    }

    /**
     * Returns true when any check fails. All checks run, so several problems can be flagged in one
     * pass. Field errors are cleared first, so only this run's problems are shown. A title or
     * description that is too long raises a toast rather than a field error, and only when the
     * host is a BaseActivity.
     */
    private boolean validateInput() {
        boolean isErr = false;
        title = titleInput.getText().toString();
        description = descriptionInput.getText().toString();
        tagsText = tagsInput.getText().toString();

        titleInput.setError(null);
        descriptionInput.setError(null);
        tagsInput.setError(null);

        // An empty title sets a field error, and that error makes the length check below skip.
        if (title == null || title.length() == 0) {
            titleInput.setError(getActivity().getString(2131296742));
            isErr = true;
        }

        if (description != null && description.length() == 0) {
            // an empty description is accepted
        }

        if(descriptionInput.getError() == null && description != null && description.length() > maxDescriptionLength){
            if(getActivity() instanceof BaseActivity){
                ((BaseActivity) getActivity()).showToast(2131296733);
            }
            isErr = true;
        }

        // With the limit of 100, a 101-character title fails and exactly 100 passes.
        if(titleInput.getError() == null && title != null && title.length() > maxTitleLength){
            if(getActivity() instanceof  BaseActivity){
                ((BaseActivity) getActivity()).showToast(2131296736);
            }
            isErr = true;
        }

        if (tagsText == null || tagsText.length() == 0) {
            tagsInput.setError(getActivity().getString(2131296742));
            isErr = true;
        }

        // An empty or whitespace-only field never reaches this block. split drops trailing empty
        // pieces, so ",,," yields zero pieces and fails minTags. Eleven comma-separated tags yield
        // 11 pieces and fail maxTags.
        if (tagsInput.getError() == null) {
            String[] tagsTemp = tagsText.split(tagSeparator);
            if (tagsTemp.length < minTags || tagsTemp.length > maxTags) {
                if (tagsTemp.length < minTags) {
                    tagsInput.setError(getActivity().getString(2131296742));
                } else {
                    tagsInput.setError(getActivity().getString(2131296747));
                }
                isErr = true;
            }

            // Each piece is trimmed and blanks are dropped, so " a , ,b" becomes [a, b]. Input
            // such as " , " leaves nothing and is flagged as missing.
            if (tagsInput.getError() == null) {
                tags.clear();
                for (String tag : tagsTemp) {
                    tag = tag.trim();
                    if (tag.length() > 0) {
                        tags.add(tag);
                    }
                }
                if (tags.size() == 0) {
                    tagsInput.setError(getActivity().getString(2131296742));
                    isErr = true;
                }
                // Stops at the first tag that is over 100 characters or contains a character
                // XmlChars rejects, so at most one tag error is shown.
                if (tagsInput.getError() == null) {
                    for (String tag : tags) {
                        if (tag.length() > maxTagLength) {
                            tagsInput.setError(getActivity().getString(2131296748));
                            isErr = true;
                            break;
                        } else if (XmlChars.containsInvalidXmlChar(tag)) {
                            tagsInput.setError(getActivity().getString(2131296746));
                            isErr = true;
                            break;
                        }
                    }
                }
            }
        }

        // On success tagsText is replaced by the cleaned list, so " a , ,b" is sent as "a,b".
        if(tagsInput.getError() == null){
            tagsText = TextUtils.join(",", tags);
        }
        return isErr;
    }

    // removes every line break from the edited text
    class NewlineStripper implements TextWatcher{

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Walks backward from the end so deleting a character never shifts positions still to be
         * checked. Each "\n" found is replaced with nothing, and any exception from an edit is
         * swallowed so the walk continues.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            int pos = editable.length();
            while (pos >= 1) {
                try {
                    if (editable.subSequence(pos - 1, pos).toString().equals("\n"))
                        editable.replace(pos - 1, pos, "");
                } catch (Exception ex) {
                }
                pos--;
            }
        }
    }
}
