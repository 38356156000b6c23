// Stand-in for Minecraft's GoalSelector (net.minecraft.entity.ai.goal.GoalSelector): only what arcane_spells uses, with the vanilla start/stop rules.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class class_1355 {
    private final Map<class_1352.class_4134, PrioritizedGoal> goalsByControl = new EnumMap<>(class_1352.class_4134.class);
    private final Set<PrioritizedGoal> goals = new LinkedHashSet<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new PrioritizedGoal(priority, goal));
    }

    public Set<PrioritizedGoal> method_35115() {
        return goals;
    }

    // vanilla tick: stop what can't continue, start what can and may take its controls, tick the running goals
    public void method_6275() {
        for (PrioritizedGoal goal : goals) {
            if (goal.running && !goal.goal.method_6266()) goal.stop();
        }
        goalsByControl.entrySet().removeIf(entry -> !entry.getValue().running);
        for (PrioritizedGoal goal : goals.toArray(new PrioritizedGoal[0])) {
            if (!goal.running && this.canReplaceAll(goal) && goal.goal.method_6264()) {
                for (class_1352.class_4134 control : goal.goal.method_6271()) {
                    PrioritizedGoal old = goalsByControl.get(control);
                    if (old != null) old.stop();
                    goalsByControl.put(control, goal);
                }
                goal.start();
            }
        }
        this.tickGoals(true);
    }

    private boolean canReplaceAll(PrioritizedGoal goal) {
        for (class_1352.class_4134 control : goal.goal.method_6271()) {
            PrioritizedGoal old = goalsByControl.get(control);
            if (old != null && !(old.goal.method_6267() && goal.priority < old.priority)) return false;
        }
        return true;
    }

    // vanilla tickGoals: all running goals, or only those that run every tick
    public void tickGoals(boolean tickAll) {
        for (PrioritizedGoal goal : goals.toArray(new PrioritizedGoal[0])) {
            if (goal.running && (tickAll || goal.goal.method_38846())) goal.goal.method_6268();
        }
    }

    // vanilla PrioritizedGoal: a goal with its priority and running state
    public static final class PrioritizedGoal {
        final int priority;
        final class_1352 goal;
        boolean running;

        PrioritizedGoal(int priority, class_1352 goal) {
            this.priority = priority;
            this.goal = goal;
        }

        void start() {
            if (!running) {
                running = true;
                goal.method_6269();
            }
        }

        void stop() {
            if (running) {
                running = false;
                goal.method_6270();
            }
        }

    }
}
