/*
 * Applies one home screen state, with mode picking the state; every branch logs and swallows its
 * own exceptions. Mode 0 cancels the owner's progress and connect timers and shows the
 * disconnected layout, while mode 3 shows the same layout but leaves the timers alone. Mode 1
 * shows the connected layout with the selected server's name and IP. Mode 2 refreshes only the
 * server badge. Any other mode restyles the top and bottom choices from selectedType, then
 * refreshes the same badge. ConnectWatchdog posts mode 0 and ProgressUpdater posts mode 1.
 */
package app.ads2;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;

import com.dralatec.quicklinkvpn.R;
import com.dralatec.quicklinkvpn.activities.HomeActivity;

import java.util.Locale;

import core.FlagIcons;
import drawables.DrawableUtils;
import resources.ResourceUtils;

public final class UiStateUpdater implements Runnable {
    public final int mode;
    public final HomeFragment fragment;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                HomeFragment homeFragment = fragment;
                try {
                    // Both timers are cancelled before the views change, so a later ProgressTimer
                    // finish cannot post the connected layout over this one; either timer may
                    // still be null if it was never started.
                    CountDownTimer ctd = homeFragment.progressTimer;
                    if (ctd != null) {
                        ctd.cancel();
                    }
                    CountDownTimer ctd2 = homeFragment.connectTimer;
                    if (ctd2 != null) {
                        ctd2.cancel();
                    }
                    // 8, 0 and 4 are View.GONE, View.VISIBLE and View.INVISIBLE; ipText is hidden
                    // but keeps its space in the layout.
                    homeFragment.binding.connectedLayout.setVisibility(8);
                    homeFragment.binding.disconnectedLayout.setVisibility(0);
                    homeFragment.binding.spinner.clearAnimation();
                    homeFragment.binding.ipText.setVisibility(4);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                HomeFragment homeFragment2 = fragment;
                try {
                    homeFragment2.binding.connectedLayout.setVisibility(0);
                    homeFragment2.binding.disconnectedLayout.setVisibility(8);
                    homeFragment2.binding.spinner.clearAnimation();
                    homeFragment2.binding.serverName.setVisibility(0);
                    // Upper-cased with Locale.ROOT so the label does not change under
                    // locale-specific case rules.
                    homeFragment2.binding.serverName.setText(HomeActivity.selectedServer.getName3().toUpperCase(Locale.ROOT));
                    homeFragment2.binding.loadingView.setVisibility(8);
                    homeFragment2.binding.ipText.setVisibility(0);
                    // selectedServer is static, so reading it through the activity gives the same
                    // server as HomeActivity.selectedServer above.
                    homeFragment2.binding.ipText.setText("IP:" + homeFragment2.getHomeActivity().selectedServer.getName1());
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                HomeFragment homeFragment3 = fragment;
                try {
                    String name3 = HomeActivity.selectedServer.getName3();
                    // Any name containing '<' gets the generic background and the fixed label
                    // 'Fast Server'; a name of 'a<b' shows Fast Server rather than 'A<B'.
                    if (name3.contains("<")) {
                        homeFragment3.binding.serverBackground.setBackground(ResourceUtils.getDrawable(homeFragment3.getHomeActivity(), R.drawable.startallleftbac));
                        homeFragment3.binding.serverLabel.setText("Fast Server");
                    } else {
                        // Other names get an icon chosen from the name by
                        // FlagIcons.iconFor.
                        homeFragment3.binding.serverBackground.setBackground(FlagIcons.iconFor(name3));
                        homeFragment3.binding.serverLabel.setText(name3.toUpperCase(Locale.ROOT));
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                HomeFragment homeFragment4 = fragment;
                try {
                    // Unlike mode 0, this branch cancels no timers, so a running ProgressTimer or
                    // the owner's connect timer can still post later updates.
                    homeFragment4.binding.disconnectedLayout.setVisibility(0);
                    homeFragment4.binding.connectedLayout.setVisibility(8);
                    homeFragment4.binding.spinner.clearAnimation();
                    homeFragment4.binding.ipText.setVisibility(4);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                HomeFragment homeFragment5 = fragment;
                try {
                    // bg is loaded once per run, and each branch tints what DrawableUtils.mutate
                    // returns for it.
                    Drawable bg = ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.eclipse_middle);
                    int type = homeFragment5.selectedType;
                    // Values other than 0, 1 and 2 skip every restyle below and go straight to the
                    // server badge.
                    if (type != 0) {
                        if (type != 1) {
                            if (type == 2) {
                                homeFragment5.binding.topBackground.setBackground(ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.layer5_settings));
                                // -16777216 is 0xFF000000, opaque black, used here for labels and
                                // for the button tint.
                                homeFragment5.binding.topLabel.setTextColor(-16777216);
                                View view = homeFragment5.binding.topButton;
                                Drawable mutate = DrawableUtils.mutate(bg);
                                mutate.setTintList(ColorStateList.valueOf(-16777216));
                                view.setBackground(mutate);
                                homeFragment5.binding.topButtonLabel.setTextColor(-16777216);
                                homeFragment5.binding.bottomBackground.setBackground(ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.layer2_main));
                                // Type 2 is the only one that gives the bottom label white text,
                                // on the layer2_main background.
                                homeFragment5.binding.bottomLabel.setTextColor(homeFragment5.getHomeActivity().getResources().getColor(R.color.white));
                            }
                        } else {
                            homeFragment5.binding.topBackground.setBackground(ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.layer5_settings));
                            homeFragment5.binding.topLabel.setTextColor(-16777216);
                            View view2 = homeFragment5.binding.topButton;
                            // Type 1 tints the button with the parsed #69A2EE color and gives its
                            // label white text, while the top label stays black.
                            int parseColor = Color.parseColor("#69A2EE");
                            Drawable mutate2 = DrawableUtils.mutate(bg);
                            mutate2.setTintList(ColorStateList.valueOf(parseColor));
                            view2.setBackground(mutate2);
                            homeFragment5.binding.topButtonLabel.setTextColor(homeFragment5.getHomeActivity().getResources().getColor(R.color.white));
                            homeFragment5.binding.bottomBackground.setBackground(ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.main_rocket));
                            homeFragment5.binding.bottomLabel.setTextColor(-16777216);
                        }
                    } else {
                        // Type 0 alone uses the main_reward_selected top background with a white
                        // top label.
                        homeFragment5.binding.topBackground.setBackground(ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.main_reward_selected));
                        homeFragment5.binding.topLabel.setTextColor(homeFragment5.getHomeActivity().getResources().getColor(R.color.white));
                        View view3 = homeFragment5.binding.topButton;
                        Drawable mutate3 = DrawableUtils.mutate(bg);
                        mutate3.setTintList(ColorStateList.valueOf(-16777216));
                        view3.setBackground(mutate3);
                        homeFragment5.binding.topButtonLabel.setTextColor(-16777216);
                        homeFragment5.binding.bottomBackground.setBackground(ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.main_rocket));
                        homeFragment5.binding.bottomLabel.setTextColor(-16777216);
                    }
                    // Same badge logic as mode 2; the early return after 'Fast Server' skips the
                    // flag icon.
                    String name33 = HomeActivity.selectedServer.getName3();
                    if (name33.contains("<")) {
                        homeFragment5.binding.serverBackground.setBackground(ResourceUtils.getDrawable(homeFragment5.getHomeActivity(), R.drawable.startallleftbac));
                        homeFragment5.binding.serverLabel.setText("Fast Server");
                        return;
                    }
                    homeFragment5.binding.serverBackground.setBackground(FlagIcons.iconFor(name33));
                    homeFragment5.binding.serverLabel.setText(name33.toUpperCase(Locale.ROOT));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    public UiStateUpdater(HomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
}
