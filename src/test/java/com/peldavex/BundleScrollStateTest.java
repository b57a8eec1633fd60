/*
 * Tests a static hover-and-scroll state for bundles: a hovered stack is captured together with its
 * slot number, and only after that can the selection be read or scrolled. Capture refuses stacks
 * that are not bundles with contents, and the selection is read from the bundle only when the slot
 * changes. Scrolling moves the index with wraparound and writes it back into the stack's bundle
 * contents, so that `BundleItem.getSelectedItem` sees it.
 */
package com.peldavex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BundleScrollStateTest {
    @BeforeEach
    void clear() {
        // The state is static, so without this a capture from an earlier test would carry into the
        // next one.
        BundleScrollState.clear();
    }

    private static ItemStack bundle(int selected, String... items) {
        ItemStack stack = new ItemStack(new BundleItem(), 1);
        // Each name becomes one stack of count 1, and `selected` is stored as is; the tests pass
        // -1 where nothing is selected.
        stack.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(Arrays.stream(items).map(item -> new ItemStack(new Item(item), 1)).toList(), selected));
        return stack;
    }

    @Test
    void capturesABundleWithStacksAndReadsItsSelectionForANewSlotOnly() {
        assertFalse(BundleScrollState.captureHoveredBundle(new ItemStack(new Item("stone"), 1), 0));
        assertFalse(BundleScrollState.captureHoveredBundle(bundle(-1), 0));

        assertTrue(BundleScrollState.captureHoveredBundle(bundle(1, "a", "b", "c"), 0));
        assertEquals(1, BundleScrollState.getSelectedIndex(3));
        // The slot is still 0, so the stored index stays 1 even though this bundle says 2.
        BundleScrollState.captureHoveredBundle(bundle(2, "a", "b", "c"), 0);
        assertEquals(1, BundleScrollState.getSelectedIndex(3));
        // A new slot (1) makes the state read the bundle's own selection, which is 2.
        BundleScrollState.captureHoveredBundle(bundle(2, "a", "b", "c"), 1);
        assertEquals(2, BundleScrollState.getSelectedIndex(3));
    }

    @Test
    void ignoresAZeroAmountAndASingleStack() {
        ItemStack single = bundle(-1, "a");
        BundleScrollState.captureHoveredBundle(single, 0);
        // One stack leaves nothing to choose, so the scroll is refused and the bundle keeps -1.
        assertFalse(BundleScrollState.scroll(single, -1.0D));
        assertEquals(-1, BundleItem.getSelectedItem(single));

        ItemStack stack = bundle(-1, "a", "b");
        BundleScrollState.captureHoveredBundle(stack, 1);
        // An amount of 0 is refused even with two stacks.
        assertFalse(BundleScrollState.scroll(stack, 0.0D));
    }

    @Test
    void wheelUpPicksTheLastStackThenWrapsDownAndWritesTheChoiceIntoTheBundle() {
        ItemStack stack = bundle(-1, "a", "b", "c");
        BundleScrollState.captureHoveredBundle(stack, 0);
        // With nothing selected, an amount of 1.0 jumps to the last index, 2 of 3.
        assertTrue(BundleScrollState.scroll(stack, 1.0D));
        assertEquals(2, BundleItem.getSelectedItem(stack));
        // An amount of -1.0 from 2 wraps past the end to 0.
        assertTrue(BundleScrollState.scroll(stack, -1.0D));
        assertEquals(0, BundleItem.getSelectedItem(stack));
    }
}
