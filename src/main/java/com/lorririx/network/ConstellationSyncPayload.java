/*
 * Sends a full set of constellation definitions in one message using a hand-written codec. encode
 * walks each ConstellationDef and writes its id, color and order, then its stars, lines and nodes,
 * with each list prefixed by its size. decode reads the same sequence back and rebuilds the
 * records. Only these counts mark where lists end, with no field names on the wire, so the two
 * methods must stay in lockstep: a field added to one must go at the same spot in the other.
 */
package com.lorririx.network;

import com.lorririx.LorriRix;
import com.lorririx.constellation.ConstellationDef;
import com.lorririx.constellation.LineDef;
import com.lorririx.constellation.NodeDef;
import com.lorririx.constellation.StarDef;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record ConstellationSyncPayload(List<ConstellationDef> constellations) implements class_8710 {
    public static final class_8710.class_9154<ConstellationSyncPayload> ID = new class_8710.class_9154<>(LorriRix.id("constellation_sync"));
    public static final class_9139<class_2540, ConstellationSyncPayload> CODEC = new class_9139<>() {
        @Override
        public ConstellationSyncPayload decode(class_2540 buf) {
            // The outer count bounds the loop. A count of zero yields an empty list, and a
            // negative count also yields an empty list because the loop body never runs.
            int count = buf.method_10816();
            List<ConstellationDef> constellations = new ArrayList<>();
            for (int index = 0; index < count; index++) {
                String id = buf.method_19772();
                int color = buf.readInt();
                int order = buf.method_10816();
                int starCount = buf.method_10816();
                List<StarDef> stars = new ArrayList<>();
                for (int star = 0; star < starCount; star++) {
                    // Arguments are evaluated left to right, so the two fixed-width ints become x
                    // and y and the third read becomes size. This matches the x, y, size write
                    // order in encode.
                    stars.add(new StarDef(buf.readInt(), buf.readInt(), buf.method_10816()));
                }
                int lineCount = buf.method_10816();
                List<LineDef> lines = new ArrayList<>();
                for (int line = 0; line < lineCount; line++) {
                    lines.add(new LineDef(buf.method_10816(), buf.method_10816()));
                }
                int nodeCount = buf.method_10816();
                List<NodeDef> nodes = new ArrayList<>();
                for (int node = 0; node < nodeCount; node++) {
                    String ability = buf.method_19772();
                    int x = buf.readInt();
                    int y = buf.readInt();
                    int requireCount = buf.method_10816();
                    List<String> requires = new ArrayList<>();
                    for (int require = 0; require < requireCount; require++) {
                        requires.add(buf.method_19772());
                    }
                    // The last three reads sit inside the constructor call and run left to right
                    // after the requires list. They give rank, baseMana and mantle in the order
                    // encode writes them.
                    nodes.add(new NodeDef(ability, x, y, requires, buf.method_19772(), buf.method_10816(), buf.method_19772()));
                }
                constellations.add(new ConstellationDef(id, color, order, stars, lines, nodes));
            }
            return new ConstellationSyncPayload(constellations);
        }

        @Override
        public void encode(class_2540 buf, ConstellationSyncPayload payload) {
            buf.method_10804(payload.constellations.size());
            for (ConstellationDef constellation : payload.constellations) {
                buf.method_10814(constellation.id());
                // Color is written with a fixed-width int write because decode reads it with
                // readInt. Using the variable-length write that order and the list sizes use would
                // shift every later field.
                buf.method_53002(constellation.color());
                buf.method_10804(constellation.order());
                buf.method_10804(constellation.stars().size());
                for (StarDef star : constellation.stars()) {
                    buf.method_53002(star.x());
                    buf.method_53002(star.y());
                    buf.method_10804(star.size());
                }
                buf.method_10804(constellation.lines().size());
                for (LineDef line : constellation.lines()) {
                    buf.method_10804(line.from());
                    buf.method_10804(line.to());
                }
                buf.method_10804(constellation.nodes().size());
                for (NodeDef node : constellation.nodes()) {
                    buf.method_10814(node.ability());
                    buf.method_53002(node.x());
                    buf.method_53002(node.y());
                    buf.method_10804(node.requires().size());
                    node.requires().forEach(buf::method_10814);
                    buf.method_10814(node.rank());
                    buf.method_10804(node.baseMana());
                    buf.method_10814(node.mantle());
                }
            }
        }
    };

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
