package com.garrovo.my2c2psdk.adapter;

import android.content.Context;

import com.garrovo.my2c2psdk.model.Agent;

import java.util.List;

/**
 * Lists the 123 agents by name in the agent drop-down.
 */
public final class AgentListAdapter extends NamedItemAdapter<Agent> {

    public AgentListAdapter(Context context, List<Agent> agents) {
        super(context, agents, Agent::getName);
    }
}
