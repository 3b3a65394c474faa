package com.belmeto.sdk.models.screen.feedback;

import com.belmeto.sdk.models.common.FeedbackInfo;
import com.belmeto.sdk.models.screen.base.BaseRequestScreenDTO;

/***
 * Represents the class for save feedback request
 *          SaveFeedbackRequestScreenDTO contains the save feedback request object.
 */
public class SaveFeedbackRequestScreenDTO extends BaseRequestScreenDTO<FeedbackInfo> {
}
