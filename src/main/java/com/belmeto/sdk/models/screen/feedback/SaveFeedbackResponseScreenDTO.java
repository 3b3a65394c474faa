package com.belmeto.sdk.models.screen.feedback;

import com.belmeto.sdk.models.screen.base.BaseResponseScreenDTO;

/***
 * Represents the class for  feedback response
 *          SaveFeedbackResponseScreenDTO contains the  feedback response object.
 */
public class SaveFeedbackResponseScreenDTO extends BaseResponseScreenDTO<Boolean> {
}
