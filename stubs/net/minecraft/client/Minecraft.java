// Stand-in for Minecraft's client; main plays the player's actions read from standard input (see the README).
package net.minecraft.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BundleContents;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public Screen screen;
    private final ClientPacketListener connection = new ClientPacketListener();
    private boolean running = true;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void setScreen(Screen screen) {
        // Null always opens a new TitleScreen here, and the size is fixed at 427 by 240. Minecraft
        // does this only when no world is loaded, otherwise it just closes the screen, and it uses
        // the window's scaled size.
        this.screen = screen == null ? new TitleScreen() : screen;
        this.screen.init(this, 427, 240);
    }

    public void tick() {
        // Only the current screen ticks, whereas the real client tick also advances the world and
        // its other systems.
        screen.tick();
    }

    public void stop() {
        running = false;
    }

    /**
     * Runs one command per line of standard input instead of a game loop, and prints a text render
     * after each; a blank line or unknown word counts as a tick.
     */
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = new Minecraft();
        minecraft.setScreen(new TitleScreen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        List<Slot> slots = List.of();
        int mouseX = 0;
        int mouseY = 0;
        for (String line; minecraft.running && (line = in.readLine()) != null; ) {
            String[] action = line.trim().split("\\s+");
            switch (action[0]) {
                case "inventory" -> {
                    slots = IntStream.range(0, Integer.parseInt(action[1])).mapToObj(Slot::new).toList();
                    minecraft.setScreen(new AbstractContainerScreen(Component.literal("Inventory"), slots) {
                    });
                }
                case "bundle" -> {
                    ItemStack bundle = new ItemStack(new BundleItem(), 1);
                    bundle.set(DataComponents.BUNDLE_CONTENTS, new BundleContents(Arrays.stream(action).skip(2).map(Minecraft::stack).toList()));
                    slots.get(Integer.parseInt(action[1])).set(bundle);
                }
                case "item" -> slots.get(Integer.parseInt(action[1])).set(stack(action[2]));
                case "hover" -> {
                    mouseX = slots.get(Integer.parseInt(action[1])).x + 8;
                    mouseY = slots.get(Integer.parseInt(action[1])).y + 8;
                }
                case "move", "click" -> {
                    mouseX = Integer.parseInt(action[1]);
                    mouseY = Integer.parseInt(action[2]);
                    if (action[0].equals("click")) {
                        minecraft.screen.mouseClicked(mouseX, mouseY, 0);
                    }
                }
                case "scroll" -> minecraft.screen.mouseScrolled(mouseX, mouseY, Double.parseDouble(action[1]), Double.parseDouble(action[2]));
                case "escape" -> minecraft.screen.keyPressed(256, 0, 0);
                default -> minecraft.tick();
            }
            GuiGraphics graphics = new GuiGraphics();
            minecraft.screen.render(graphics, mouseX, mouseY, 0.0F);
            System.out.println("[" + minecraft.screen.getTitle().getString() + "]");
            graphics.lines.forEach(System.out::println);
            System.out.println();
        }
    }

    private static ItemStack stack(String spec) {
        String[] parts = spec.split("\\*");
        return new ItemStack(new Item(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1]) : 1);
    }
}
