package com.jalvelix.mobile.features.main;

import certificate.Certificate;

import fe.e_2;

import app.imageview.DismissListener;

/**
 * Holds the viewer built for one tapped certificate, so the overlay's close action reaches that
 * instance.
 */
public final class CertificatesActivity$ViewerDismissListener implements DismissListener {
    final e_2<Certificate> viewer;

    CertificatesActivity$ViewerDismissListener(e_2<Certificate> viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onDismiss() {
        viewer.a();
    }
}
