/*
 * Callbacks for the artist section: exposure with a share URL, info clicks, and follow clicks,
 * which return a boolean to the view that called them.
 */
package cn.ixtanix.trade.newtradeorder.ui.projectdetail.listeners;

import android.view.View;

import cn.ixtanix.trade.newtradeorder.ui.projectdetail.bean.ProjectDetailsArtistInfo;

public interface OnProjectArtistListener {
    void onArtistExposure(View view, int position, String shareUrl);

    void onArtistInfoClick(View view, int position, ProjectDetailsArtistInfo artistInfo);

    boolean onFollowClick(View view, int position, ProjectDetailsArtistInfo artistInfo);
}
