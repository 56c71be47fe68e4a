package co.sylavik.shared.mvp.ritualtimeline.domain.model;

/**
 * Timeline row: the closing marker of a day.
 */
public class EndTimelineItem {
}
