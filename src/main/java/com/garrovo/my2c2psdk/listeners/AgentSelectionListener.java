package com.garrovo.my2c2psdk.listeners;

/**
 * Told when a 123 agent was picked from the agent list.
 */
public interface AgentSelectionListener {
    void onAgentSelected();
}
