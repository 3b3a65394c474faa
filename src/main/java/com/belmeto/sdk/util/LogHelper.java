/*
 * Sends remote log entries through an IBelmeToAPI. The full constructor builds an event log with
 * an id made from a prefix and System.nanoTime, and init posts it to the EVENT_LOG screen. Each
 * later d call posts an ACTIVITY_LOG entry that reuses that id, which ties the activities to the
 * event. When appId, authToken or the API is missing, init and d quietly do nothing, and
 * initialized stays false. Responses are ignored.
 */
package com.belmeto.sdk.util;

import com.belmeto.sdk.IBelmeToAPI;
import com.belmeto.sdk.Screen;
import com.belmeto.sdk.models.comm.BelmeToAPIListener;
import com.belmeto.sdk.models.comm.BelmeToAPIRequest;
import com.belmeto.sdk.models.comm.BelmeToAPIResponse;
import com.belmeto.sdk.models.common.TCActivityLog;
import com.belmeto.sdk.models.common.TCEventLog;
import com.belmeto.sdk.models.screen.log.ActivityLogRequestScreenDTO;
import com.belmeto.sdk.models.screen.log.ActivityLogResponseScreenDTO;
import com.belmeto.sdk.models.screen.log.EventLogRequestScreenDTO;
import com.belmeto.sdk.models.screen.log.EventLogResponseScreenDTO;

import java.util.Date;

public class LogHelper implements BelmeToAPIListener<EventLogRequestScreenDTO, EventLogResponseScreenDTO> {

    /**
     * Shared by all instances, used only to turn objects into JSON for d(String, Object).
     */
    private static DefaultObjectMapper objectMapper = new DefaultObjectMapper();

    private Class<?> claz;
    private String profile;
    private IBelmeToAPI belmeToAPI;
    private String appId;
    private String authToken;
    private String eventLogId;
    private String baseUrl;
    private boolean initialized = false;

    /**
     * Leaves every field null, so d does nothing until the fields are set, and nothing here sets
     * them.
     */
    public LogHelper() {

    }

    public LogHelper(Class<?> classz, String prof, IBelmeToAPI tcAPI, String baseUrl, String eventLogIdPrefix, String appId, String authToken) {

        this.claz = classz;
        this.profile = prof;
        this.belmeToAPI = tcAPI;
        this.appId = appId;
        this.authToken = authToken;
        // Gives an id like "orders_123456789"; every activity this helper sends reuses it.
        this.eventLogId = eventLogIdPrefix + "_" + System.nanoTime();
        this.baseUrl = baseUrl;

        TCEventLog eventLog = new TCEventLog();
        eventLog.setId(this.eventLogId);
        // classz must be non-null, because getName is called on it before the guards in init run.
        eventLog.setServiceName(classz.getName());
        eventLog.setTimeStamp(new Date());
        eventLog.setProfile(prof);

        init(eventLog);
    }

    public void init(TCEventLog tcEventLog) {

        if (this.appId == null || this.appId.isEmpty())
            return;

        if (this.authToken == null || this.authToken.isEmpty())
            return;

        if (this.belmeToAPI == null)
            return;

        EventLogRequestScreenDTO req = new EventLogRequestScreenDTO();
        req.setRequest(tcEventLog);

        belmeToAPI.Execute(new BelmeToAPIRequest<EventLogRequestScreenDTO, EventLogResponseScreenDTO>(
                Screen.EVENT_LOG,
                this.appId, this.authToken,
                req, this, EventLogResponseScreenDTO.class, false).setBaseUrl(this.baseUrl)
        );
        // Set only once Execute has been called; it does not mean the server accepted the event.
        this.initialized = true;
    }

    /**
     * The event-log reply is ignored, so a failed post is not retried or reported.
     */
    @Override
    public void onBelmeToAPIResponse(BelmeToAPIResponse<EventLogRequestScreenDTO, EventLogResponseScreenDTO> belmeToAPIResponse) {
    }

    public void d(String title, String data) {
        if (this.appId == null || this.appId.isEmpty())
            return;

        if (this.authToken == null || this.authToken.isEmpty())
            return;

        if (this.belmeToAPI == null)
            return;

        ActivityLogRequestScreenDTO req = new ActivityLogRequestScreenDTO();
        TCActivityLog tcActivityLog = new TCActivityLog();
        // Reusing the event id links this activity to the event posted by init.
        tcActivityLog.setId(this.eventLogId);
        tcActivityLog.setProfile(this.profile);
        tcActivityLog.setTitle(title);
        tcActivityLog.setData(data);
        tcActivityLog.setTimeStamp(new Date());
        req.setRequest(tcActivityLog);

        belmeToAPI.Execute(new BelmeToAPIRequest<ActivityLogRequestScreenDTO, ActivityLogResponseScreenDTO>(
                Screen.ACTIVITY_LOG,
                this.appId, this.authToken,
                req, new BelmeToAPIListener<ActivityLogRequestScreenDTO, ActivityLogResponseScreenDTO>() {
            @Override
            public void onBelmeToAPIResponse(BelmeToAPIResponse<ActivityLogRequestScreenDTO, ActivityLogResponseScreenDTO> belmeToAPIResponse) {

            }
        }, ActivityLogResponseScreenDTO.class, false).setBaseUrl(this.baseUrl)
        );
    }

    public void d(String title, Object obj){
        try {
            // Any serialization or sending exception is swallowed, so a failing object is simply
            // not logged.
            d(title,objectMapper.writeValueAsString(obj));
        } catch (Exception e) {
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
}
