package com.torneza.model.event;

/**
 * Posted when a manager's opportunity list should reload (after a dispatch).
 */
public class OpporunityForManagerRefreshEvent {
}
