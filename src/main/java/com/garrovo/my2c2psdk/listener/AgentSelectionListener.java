package com.garrovo.my2c2psdk.listener;

/**
 * Told when a bank or an installment plan was picked from a drop-down list.
 */
public interface AgentSelectionListener {
    void onSelected();
}
