// Stand-in for Minecraft's TextRenderer (net.minecraft.client.font.TextRenderer): only what arcane_spells uses; a fixed-width font, 6 px a character, 9 px a line.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_327 {
    static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9;

    public int method_1727(String text) {
        // Each code point counts as a fixed 6 px here, whereas vanilla sums each glyph's own width
        // from the font, so measured widths differ for most text.
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_30880(class_5481 text) {
        return method_1727(text.asString());
    }

    public String method_27523(String text, int width) {
        // This trims by character count, at 6 px a character, not by the summed glyph widths
        // vanilla uses.
        int chars = Math.max(0, width / CHAR_WIDTH);
        return text.length() <= chars ? text : text.substring(0, chars);
    }

    public List<class_5481> method_1728(class_5348 text, int width) {
        List<class_5481> lines = new ArrayList<>();
        int max = Math.max(1, width / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > max) {
                    if (!line.isEmpty()) {
                        lines.add(ordered(line.toString()));
                        line.setLength(0);
                    }
                    lines.add(ordered(word.substring(0, max)));
                    word = word.substring(max);
                }
                if (!line.isEmpty() && line.length() + 1 + word.length() > max) {
                    lines.add(ordered(line.toString()));
                    line.setLength(0);
                } else if (!line.isEmpty()) {
                    line.append(' ');
                }
                line.append(word);
            }
            lines.add(ordered(line.toString()));
        }
        return lines;
    }

    private static class_5481 ordered(String line) {
        return () -> line;
    }
}
