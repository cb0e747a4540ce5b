/*
 * A generic confirm dialog whose texts and click results come from the caller. Builder collects
 * the title, message, button texts, Parcelable events and an optional scope, writes them into a
 * Bundle and instantiates the fragment with it. onCreate reads the bundle back into fields, the
 * getters feed the base dialog, and each button posts its stored event, if any, on EventBus2. The
 * events are Parcelable so they can sit in the arguments bundle.
 */
package com.lordelio.android.chat.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.lordelio.android.common.fancydialog.SimpleConfirmDialogFragment;

import unnamed.EventBus2;

public class CustomConfirmationDialogFragment extends SimpleConfirmDialogFragment {
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private Parcelable positiveClickEvent;
    private Parcelable negativeClickEvent;

    private String eventScope;

    /**
     * Values left unset stay null and are stored as null in the bundle.
     */
    public static class Builder {

        private String eventScope;


        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private Parcelable positiveClickEvent;
        private Parcelable negativeClickEvent;

        public Builder setEventScope(String eventScope) {
            this.eventScope = eventScope;
            return this;
        }

        public Builder setPositiveClickEvent(Parcelable positiveClickEvent) {
            this.positiveClickEvent = positiveClickEvent;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public DialogFragment build(Context context) {

            Bundle b = new Bundle();
            b.putString("eventScope", eventScope);
            b.putString("title", title);
            b.putString("message", message);
            b.putString("positiveText", positiveText);
            b.putString("negativeText", negativeText);
            b.putParcelable("positiveClickEvent", positiveClickEvent);
            b.putParcelable("negativeClickEvent", negativeClickEvent);

            // DialogFragment.instantiate creates the fragment through its public no-argument
            // constructor and attaches the bundle as its arguments, so that constructor has to
            // stay.
            return (DialogFragment) DialogFragment.instantiate(context, CustomConfirmationDialogFragment.class.getName(), b);
        }
    }

    public CustomConfirmationDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field stays null, so the texts are null and neither button posts
        // anything.
        if (getArguments() != null) {
            eventScope = getArguments().getString("eventScope");
            title = getArguments().getString("title");
            message = getArguments().getString("message");
            positiveText = getArguments().getString("positiveText");
            negativeText = getArguments().getString("negativeText");
            positiveClickEvent = getArguments().getParcelable("positiveClickEvent");
            negativeClickEvent = getArguments().getParcelable("negativeClickEvent");
        }
    }

    @Override
    public void onPositiveClick() {
        // A null event means this button posts nothing.
        if (positiveClickEvent != null) {
            // A null or empty scope posts on the default bus; otherwise the event goes only to
            // that scope.
            if (TextUtils.isEmpty(eventScope)) {
                EventBus2.post(positiveClickEvent);
            } else {
                EventBus2.post(eventScope, positiveClickEvent);
            }
        }
    }

    @Override
    public void onNegativeClick() {
        if (negativeClickEvent != null) {
            if (TextUtils.isEmpty(eventScope)) {
                EventBus2.post(negativeClickEvent);
            } else {
                EventBus2.post(eventScope, negativeClickEvent);
            }
        }
    }

    /**
     * The getters return the stored values unchanged, giving null when the builder set nothing.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String getPositiveText() {
        return positiveText;
    }

    @Override
    public String getNegativeText() {
        return negativeText;
    }
}
