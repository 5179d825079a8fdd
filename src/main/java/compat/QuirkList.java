/*
 * Builds the device quirk list by running each quirk class's static predicate and adding a new
 * instance only when it returns true. The checks run in a fixed order, so the list keeps that
 * order. A device that matches none yields an empty list. Each call returns a new list, and
 * QuirkRegistry calls it once, when it initializes.
 */
package compat;

import java.util.ArrayList;
import java.util.List;

import u.I0_2;

public abstract class QuirkList {
    static List<I0_2> createQuirks() {
        List<I0_2> quirks = new ArrayList<>();

        // On an API 21 device all three version checks shown here pass (21 == 21, 21 <= 22 and 21
        // < 34), so one device can carry several quirks at once.
        if (Api21Quirk.isApi21()) quirks.add(new Api21Quirk());

        if (LegacyQuirk.isLegacy()) quirks.add(new LegacyQuirk());

        if (Api22OrBelowQuirk.isApi22OrBelow()) quirks.add(new Api22OrBelowQuirk());

        if (OldDeviceQuirk.isOldDevice()) quirks.add(new OldDeviceQuirk());

        if (PreviewQuirk.isPreview()) quirks.add(new PreviewQuirk());

        if (TabletQuirk.isTablet()) quirks.add(new TabletQuirk());

        if (WebViewQuirk.isWebViewBroken()) quirks.add(new WebViewQuirk());

        if (ScreenQuirk.hasScreenIssue()) quirks.add(new ScreenQuirk());

        if (LowMemoryQuirk.isLowMemory()) quirks.add(new LowMemoryQuirk());

        if (ClockQuirk.hasClockIssue()) quirks.add(new ClockQuirk());

        if (SamsungBelow29Quirk.isSamsungBelow29()) quirks.add(new SamsungBelow29Quirk());

        if (Below34Quirk.isBelowApi34()) quirks.add(new Below34Quirk());

        if (PermissionQuirk.needsPermission()) quirks.add(new PermissionQuirk());

        if (NetworkQuirk.hasNetworkIssue()) quirks.add(new NetworkQuirk());

        if (BatteryQuirk.isBatteryOptimized()) quirks.add(new BatteryQuirk());

        if (StorageQuirk.hasStorageIssue()) quirks.add(new StorageQuirk());

        return quirks;
    }
}
