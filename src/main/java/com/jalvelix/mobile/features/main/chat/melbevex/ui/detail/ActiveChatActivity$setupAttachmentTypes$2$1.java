/*
 * Runs the picker for one attachment type chosen in the chat's horizontal type list. GALLERY opens
 * a document picker limited to images under request code 1003, which onActivityResult turns into
 * an IMAGE upload. FILE opens a picker for PDF and Word types. CAMERA asks for the camera
 * permission, and the grant callback creates the photo file and starts the capture. Any other type
 * does nothing.
 */
package com.jalvelix.mobile.features.main.chat.melbevex.ui.detail;

import kotlin.jvm.internal.Lambda;

import app.attachment.AttachmentType;
import app.navigation.DialogUtilsKt;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * The type click listener stores an instance as the activity's pending permission action and
 * invokes it straight away.
 */
final class ActiveChatActivity$setupAttachmentTypes$2$1 extends Lambda implements Function0 {
    final AttachmentType type;
    final ActiveChatActivity activity;

    ActiveChatActivity$setupAttachmentTypes$2$1(AttachmentType type, ActiveChatActivity activity) {
        super(0);
        this.type = type;
        this.activity = activity;
    }

    public final void run() {
        AttachmentType attachmentType = type;
        switch (attachmentType) {
            case GALLERY:
                DialogUtilsKt.pickDocuments(activity, CollectionsKt.listOf("image/*"), 1003);
                break;
            case FILE:
                DialogUtilsKt.pickDocuments(activity,
                        CollectionsKt.listOf(new String[]{"application/pdf", "application/msword",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"}));
                break;
            case CAMERA:
                ActiveChatActivity.access$getCameraPermissionLauncher$p(activity).launch("android.permission.CAMERA");
                break;
            default:
                break;
        }
    }

    @Override
    public Object invoke() {
        run();
        return Unit.INSTANCE;
    }
}
