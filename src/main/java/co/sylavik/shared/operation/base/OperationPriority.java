package co.sylavik.shared.operation.base;

/**
 * Order in which pending operations run: HIGH first, then NORMAL, then SYNC.
 */
public enum OperationPriority {
    HIGH, NORMAL, SYNC
}
