/*
 * Receives the Water of a tapped bubble at the moment of the tap, while the bubble is still
 * floating away.
 */
package com.app.ui.view.waterview.listener;

import com.app.ui.view.waterview.model.Water;

/**
 * Told which bubble of the AntForestView was tapped.
 */
public interface WaterClickListener {
    void onWaterClick(Water water);
}
