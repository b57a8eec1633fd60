/*
 * Tracks, in static client-side state, which stack inside the currently hovered bundle is
 * selected, and moves that selection when the wheel scrolls. captureHoveredBundle binds the state
 * to one bundle, identified by a fingerprint of its slot and stack count. scroll then steps the
 * index and writes it back into the stack's contents component. getSelectedIndex hands out the
 * index only while a bundle is bound and the index fits the given size, and clear unbinds
 * everything.
 */
package com.peldavex;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

public final class BundleScrollState {
    /**
     * Integer.MIN_VALUE means no bundle is bound, and hasBundleContext tests against it.
     */
    private static int bundleFingerprint = Integer.MIN_VALUE;
    /**
     * A value of -1 means no stack is selected.
     */
    private static int selectedIndex = -1;
    private static boolean expanded = false;

    private BundleScrollState() {
    }

    public static void clear() {
        bundleFingerprint = Integer.MIN_VALUE;
        selectedIndex = -1;
        expanded = false;
    }

    public static boolean captureHoveredBundle(ItemStack stack, int slotId) {
        if (!(stack.getItem() instanceof BundleItem)) {
            clear();
            return false;
        }

        var contents = stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        int size = contents.size();
        if (size <= 0) {
            clear();
            return false;
        }

        // Slot 5 holding 3 stacks gives 5*31+3 = 158. The selection is re-read from the stack only
        // when this value changes, as when another slot is hovered or stacks are added or removed,
        // so repeated hovers of the same bundle keep the scrolled index.
        int newFingerprint = slotId * 31 + size;
        if (newFingerprint != bundleFingerprint) {
            bundleFingerprint = newFingerprint;
            selectedIndex = readSelectedIndex(stack);
            expanded = false;
        }

        return true;
    }

    public static boolean scroll(ItemStack stack, double verticalAmount) {
        if (verticalAmount == 0.0D || !(stack.getItem() instanceof BundleItem)) {
            return false;
        }

        var contents = stack.getOrDefault(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY);
        int size = contents.size();
        if (size <= 1) {
            return false;
        }

        int currentIndex = getSelectedIndex(size);
        // A positive vertical amount (wheel up) moves back one stack, and a negative one moves
        // forward.
        int step = verticalAmount > 0.0D ? -1 : 1;
        int nextIndex;

        // With no valid selection, the first scroll picks an end: wheel up selects the last stack
        // and wheel down selects the first.
        if (currentIndex < 0) {
            nextIndex = step < 0 ? size - 1 : 0;
        } else {
            // floorMod wraps in both directions: with 4 stacks, index 0 stepping -1 gives 3, and
            // index 3 stepping +1 gives 0.
            nextIndex = Math.floorMod(currentIndex + step, size);
        }

        if (nextIndex == currentIndex && selectedIndex == currentIndex) {
            return false;
        }

        selectedIndex = nextIndex;

        // The component is immutable, so a mutable copy is asked to toggle selection to nextIndex,
        // and the rebuilt component replaces the one on the stack.
        var mutableContents = new BundleContents.Mutable(contents);
        mutableContents.toggleSelectedItem(nextIndex);
        stack.set(DataComponents.BUNDLE_CONTENTS, mutableContents.toImmutable());
        return true;
    }

    /**
     * Reads the selection stored in the stack. If that method is absent at run time, the linkage
     * error is caught and the current in-memory index is kept.
     */
    private static int readSelectedIndex(ItemStack stack) {
        try {
            return BundleItem.getSelectedItem(stack);
        } catch (NoSuchMethodError ignored) {
            return selectedIndex;
        }
    }

    public static void setSelectedIndex(int selectedIndex) {
        BundleScrollState.selectedIndex = selectedIndex;
    }

    public static int getSelectedIndex(int size) {
        // Gives -1 when no bundle is bound or the index lies outside 0..size-1, so callers only
        // need to compare against -1.
        if (!hasBundleContext() || selectedIndex < 0 || selectedIndex >= size) {
            return -1;
        }

        return selectedIndex;
    }

    public static boolean hasSelectedIndex(int size) {
        return getSelectedIndex(size) != -1;
    }

    public static int getVisibleSlots(int totalStacks) {
        return totalStacks;
    }

    public static int getRowOffset() {
        return 0;
    }

    public static boolean isExpanded() {
        return expanded;
    }

    public static void activateExpandedMode() {
        expanded = true;
    }

    public static boolean hasBundleContext() {
        return bundleFingerprint != Integer.MIN_VALUE;
    }
}
