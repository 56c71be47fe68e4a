package co.sylavik.shared.data.enums;

public enum ActionType {
    NONE, RITUAL_START, RITUAL_COMPLETE, RITUAL_PARTIALLY_COMPLETE, RITUAL_SKIP, RITUAL_SNOOZE,
    HABIT_START, HABIT_COMPLETE, HABIT_SKIP, HABIT_SNOOZE, HABIT_PAUSE, HABIT_RESUME;

    /** The outcome this action records in stats: complete, partial, skip (a snooze counts as a skip) or none. */
    public SimpleActionType asSimple() {
        switch (this) {
            case RITUAL_COMPLETE:
            case HABIT_COMPLETE:
                return SimpleActionType.COMPLETE;
            case RITUAL_PARTIALLY_COMPLETE:
                return SimpleActionType.PARTIALLY_COMPLETE;
            case RITUAL_SKIP:
            case RITUAL_SNOOZE:
            case HABIT_SKIP:
            case HABIT_SNOOZE:
                return SimpleActionType.SKIP;
            default:
                return SimpleActionType.NONE;
        }
    }
}
