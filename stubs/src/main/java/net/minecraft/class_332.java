// Stand-in for Minecraft's DrawContext (net.minecraft.client.gui.DrawContext): only what arcane_spells uses; records every draw (texts, rectangles, textures, tooltips, scissors) for the host to print.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Vector3f;

public class class_332 {
    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Entry> entries = new ArrayList<>();

    // Internal: a context for one frame of the given scaled window size.
    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Internal: one recorded draw; text is null for plain shapes, texture null for fills and texts.
    public record Entry(String kind, int x, int y, int width, int height, int color, String text, class_2960 texture) {
        @Override
        public String toString() {
            return switch (kind) {
                case "text" -> "text " + x + "," + y + " \"" + text + "\"";
                case "tooltip" -> "tooltip " + x + "," + y + " " + text;
                case "texture" -> "texture " + texture + " " + x + "," + y + " " + width + "x" + height;
                case "scissor" -> width < 0 ? "scissor off" : "scissor " + x + "," + y + " " + width + "x" + height;
                default -> kind + " " + x + "," + y + " " + width + "x" + height + String.format(" #%08X", color);
            };
        }
    }

    // Internal: everything drawn so far, in order; texts() keeps only the strings drawn.
    public List<Entry> entries() {
        return entries;
    }

    public List<String> texts() {
        return entries.stream().filter(e -> e.kind.equals("text")).map(Entry::text).toList();
    }

    public void clear() {
        entries.clear();
    }

    private int[] at(int x, int y) {
        Vector3f v = matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
        return new int[] {Math.round(v.x), Math.round(v.y)};
    }

    private void rect(String kind, int x1, int y1, int x2, int y2, int color) {
        int[] a = at(Math.min(x1, x2), Math.min(y1, y2));
        int[] b = at(Math.max(x1, x2), Math.max(y1, y2));
        entries.add(new Entry(kind, a[0], a[1], b[0] - a[0], b[1] - a[1], color, null, null));
    }

    private int text(class_327 renderer, String text, int x, int y, int color) {
        int[] p = at(x, y);
        entries.add(new Entry("text", p[0], p[1], renderer.method_1727(text), renderer.field_2000, color, text, null));
        return x + renderer.method_1727(text);
    }

    /**
     * Only the target rectangle is recorded; the u, v, region and texture-size arguments vanilla
     * uses to choose the drawn part of the texture are dropped.
     */
    private void texture(class_2960 texture, int x, int y, int width, int height) {
        class_310.method_1551().bindTexture(texture);
        int[] a = at(x, y);
        int[] b = at(x + width, y + height);
        entries.add(new Entry("texture", Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]), Math.abs(b[1] - a[1]), -1, null, texture));
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        rect("fill", x1, y1, x2, y2, color);
    }

    public void method_25296(int startX, int startY, int endX, int endY, int colorStart, int colorEnd) {
        // Only colorStart is recorded; vanilla blends toward colorEnd, which this stub ignores.
        rect("gradient", startX, startY, endX, endY, colorStart);
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        texture(texture, x, y, width, height);
    }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int regionWidth, int regionHeight,
            int textureWidth, int textureHeight) {
        texture(texture, x, y, width, height);
    }

    /**
     * The shadow flag is ignored here, while vanilla draws a drop shadow when it is true.
     */
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        return text(renderer, text, x, y, color);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return text(renderer, text.getString(), x, y, color);
    }

    public int method_51430(class_327 renderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(renderer, text.asString(), x, y, color);
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        return text(renderer, text, x, y, color);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return text(renderer, text.getString(), x, y, color);
    }

    public int method_35720(class_327 renderer, class_5481 text, int x, int y, int color) {
        return text(renderer, text.asString(), x, y, color);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        // Vanilla draws centered text with a shadow; here it is recorded like any other text.
        text(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public void method_35719(class_327 renderer, class_5481 text, int centerX, int y, int color) {
        method_25300(renderer, text.asString(), centerX, y, color);
    }

    /**
     * Vanilla offsets the tooltip from x,y and keeps it on screen; this records x,y exactly as
     * given.
     */
    public void method_51434(class_327 renderer, List<class_2561> lines, int x, int y) {
        int[] p = at(x, y);
        entries.add(new Entry("tooltip", p[0], p[1], 0, lines.size() * renderer.field_2000, -1,
            lines.stream().map(class_2561::getString).toList().toString(), null));
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        int[] a = at(x1, y1);
        int[] b = at(x2, y2);
        // Vanilla intersects a new scissor with the one already on top; this stub pushes the
        // rectangle as given, so nested scissors are not narrowed.
        scissors.push(new int[] {a[0], a[1], b[0], b[1]});
        entries.add(new Entry("scissor", a[0], a[1], b[0] - a[0], b[1] - a[1], 0, null, null));
    }

    public void method_44380() {
        if (scissors.isEmpty()) {
            throw new IllegalStateException("Scissor stack underflow");
        }
        scissors.pop();
        int[] s = scissors.peek();
        entries.add(s == null ? new Entry("scissor", 0, 0, -1, -1, 0, null, null)
            : new Entry("scissor", s[0], s[1], s[2] - s[0], s[3] - s[1], 0, null, null));
    }

    public void method_51422(float red, float green, float blue, float alpha) {
        RenderSystem.setShaderColor(red, green, blue, alpha);
    }
}
