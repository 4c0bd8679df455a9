/*
 * Links the overlay's close action to one image viewer. The activity creates one of these per
 * opened viewer, and onDismiss closes exactly that viewer.
 */
package com.jalvelix.mobile.features.main;

import certificate.Certificate;

import com.stfalcon.imageviewer.StfalconImageViewer;

import app.imageview.DismissListener;

public final class CertificatesActivity$ViewerDismissListener implements DismissListener {
    final StfalconImageViewer<Certificate> viewer;

    CertificatesActivity$ViewerDismissListener(StfalconImageViewer<Certificate> viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onDismiss() {
        viewer.close();
    }
}
