// Stand-in for Minecraft's StructureTemplate (net.minecraft.structure.StructureTemplate): only what arcane_spells uses, read from vanilla template NBT.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the first of several palettes is read, while Minecraft can pick a palette at random when
 * placing. Jigsaw blocks are swapped for their final_state at load. Placing rotates about the
 * origin and ignores the pivot, the random and mirroring. It runs no processors and places no
 * entities, all of which Minecraft's template applies.
 */
public class class_3499 {
    private record Info(class_2338 pos, class_2680 state, class_2487 nbt) {
    }

    // host plumbing: a jigsaw block of the template: where it is, the way it faces, its name, the name it joins and its pool
    public record Jigsaw(class_2338 pos, class_2350 front, String name, String target, class_2960 pool) {
    }

    private final class_2338 size;
    private final List<Info> blocks;
    private final List<Jigsaw> jigsaws;

    private class_3499(class_2338 size, List<Info> blocks, List<Jigsaw> jigsaws) {
        this.size = size;
        this.blocks = blocks;
        this.jigsaws = jigsaws;
    }

    // host plumbing: a template from its NBT (size, palette or palettes, blocks); structure voids are left out
    public static class_3499 fromNbt(class_2487 nbt) {
        List<class_2520> paletteList = nbt.method_10545("palette") ? nbt.getList("palette")
                : nbt.getList("palettes").isEmpty() ? List.of() : list(nbt.getList("palettes").get(0));
        List<String> names = new ArrayList<>();
        List<class_2487> properties = new ArrayList<>();
        List<class_2680> palette = new ArrayList<>();
        for (class_2520 entry : paletteList) {
            class_2487 tag = (class_2487) entry;
            String name = tag.getString("Name");
            names.add(name);
            properties.add(tag.method_10562("Properties"));
            palette.add(name.equals("minecraft:structure_void") || name.equals("minecraft:jigsaw") ? null
                    : state(name, properties.getLast()));
        }
        List<Info> blocks = new ArrayList<>();
        List<Jigsaw> jigsaws = new ArrayList<>();
        for (class_2520 entry : nbt.getList("blocks")) {
            class_2487 tag = (class_2487) entry;
            int index = tag.method_10550("state");
            class_2680 state = palette.get(index);
            class_2487 data = tag.method_10545("nbt") ? tag.method_10562("nbt") : null;
            if (data != null && names.get(index).equals("minecraft:jigsaw")) {
                // orientation "north_up" faces north
                for (class_2350 front : class_2350.values()) {
                    if (properties.get(index).getString("orientation").startsWith(front + "_")) {
                        jigsaws.add(new Jigsaw(pos(tag.getList("pos")), front, data.getString("name"), data.getString("target"),
                                class_2960.method_12829(data.getString("pool"))));
                    }
                }
                state = parse(data.getString("final_state"));
                data = null;
            }
            if (state != null) {
                blocks.add(new Info(pos(tag.getList("pos")), state, data));
            }
        }
        return new class_3499(pos(nbt.getList("size")), blocks, jigsaws);
    }

    @SuppressWarnings("unchecked")
    private static List<class_2520> list(class_2520 element) {
        return (List<class_2520>) ((class_2520.Value) element).value();
    }

    private static class_2338 pos(List<class_2520> ints) {
        return ints.size() < 3 ? class_2338.field_10980 : new class_2338(((class_2520.Value) ints.get(0)).intValue(),
                ((class_2520.Value) ints.get(1)).intValue(), ((class_2520.Value) ints.get(2)).intValue());
    }

    private static class_2680 state(String name, class_2487 properties) {
        class_2248 block = class_7923.field_41175.method_10223(class_2960.method_12829(name));
        class_2680 state = block.method_9564();
        for (String key : properties.getKeys()) {
            class_2769<?> property = block.method_9595().method_11663(key);
            if (property != null) {
                state = with(state, property, properties.getString(key));
            }
        }
        return state;
    }

    // A block state written as namespace:name[key=value,...]
    private static class_2680 parse(String text) {
        int open = text.indexOf('[');
        class_2487 properties = new class_2487();
        if (open >= 0 && text.endsWith("]")) {
            for (String pair : text.substring(open + 1, text.length() - 1).split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    properties.method_10566(pair.substring(0, eq).trim(),
                            new class_2520.Value(class_2520.STRING, pair.substring(eq + 1).trim()));
                }
            }
        }
        return state(open >= 0 ? text.substring(0, open) : text.isEmpty() ? "minecraft:air" : text, properties);
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String value) {
        return property.method_11900(value).map(v -> state.method_11657(property, v)).orElse(state);
    }

    // host plumbing: the template's size
    public class_2338 size() {
        return size;
    }

    // host plumbing: the template's jigsaw blocks
    public List<Jigsaw> jigsaws() {
        return jigsaws;
    }

    // Rotates a template-local position by the placement's rotation about the origin
    public static class_2338 method_15171(class_3492 placementData, class_2338 pos) {
        int x = pos.method_10263();
        int y = pos.method_10264();
        int z = pos.method_10260();
        return switch (quarterTurns(placementData.rotation())) {
            case 1 -> new class_2338(-z, y, x);
            case 2 -> new class_2338(-x, y, -z);
            case 3 -> new class_2338(z, y, -x);
            default -> pos;
        };
    }

    // Clockwise quarter turns of a rotation, read from where it turns north
    private static int quarterTurns(class_2470 rotation) {
        if (rotation == null) {
            return 0;
        }
        class_2350 north = rotation.method_10503(class_2350.field_11043);
        return north == class_2350.field_11034 ? 1 : north == class_2350.field_11035 ? 2 : north == class_2350.field_11039 ? 3 : 0;
    }

    public boolean method_15172(class_5425 world, class_2338 pos, class_2338 pivot, class_3492 placementData,
            class_5819 random, int flags) {
        if (blocks.isEmpty()) {
            return false;
        }
        class_2470 rotation = placementData.rotation();
        for (Info info : blocks) {
            class_2338 target = method_15171(placementData, info.pos()).method_10081(pos);
            class_2680 state = rotation == null ? info.state() : info.state().method_26186(rotation);
            world.method_8652(target, state, flags);
            class_2586 blockEntity = info.nbt() == null ? null : world.method_8321(target);
            if (blockEntity != null) {
                blockEntity.method_11014(info.nbt(), world.method_30349());
            }
        }
        return true;
    }
}
