// Stand-in for Minecraft's MatrixStack (net.minecraft.client.util.math.MatrixStack): only what arcane_spells uses; joml-backed.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.getLast().positionMatrix.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        class_4665 e = stack.getLast();
        e.positionMatrix.scale(x, y, z);
        // Normals are scaled inversely as they are, while the real stack leaves them alone on a
        // uniform positive scale and renormalises them otherwise.
        if (x != 0 && y != 0 && z != 0) {
            e.normalMatrix.scale(1f / x, 1f / y, 1f / z);
        }
    }

    public void method_22907(Quaternionf quaternion) {
        class_4665 e = stack.getLast();
        e.positionMatrix.rotate(quaternion);
        e.normalMatrix.rotate(quaternion);
    }

    public void method_22903() {
        class_4665 e = stack.getLast();
        stack.addLast(new class_4665(new Matrix4f(e.positionMatrix), new Matrix3f(e.normalMatrix)));
    }

    public void method_22909() {
        // Popping the base entry throws here, while the real stack removes it without a check.
        if (stack.size() == 1) {
            throw new IllegalStateException("MatrixStack pop without push");
        }
        stack.removeLast();
    }

    public class_4665 method_23760() {
        return stack.getLast();
    }

    // Internal: true when every push has been popped.
    public boolean isEmpty() {
        return stack.size() == 1;
    }

    public static final class class_4665 {
        final Matrix4f positionMatrix;
        final Matrix3f normalMatrix;

        class_4665(Matrix4f positionMatrix, Matrix3f normalMatrix) {
            this.positionMatrix = positionMatrix;
            this.normalMatrix = normalMatrix;
        }

        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
