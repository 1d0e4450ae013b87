/*
 * Callback interface notified with the ComputerDetails of an updated computer.
 */
package com.dranerio.gamesdk.moonlight.computers;

import com.dranerio.gamesdk.moonlight.nvstream.http.ComputerDetails;

public interface ComputerManagerListener {

    void notifyComputerUpdated(final ComputerDetails details);

}
