// Stand-in for the RongCloud IM SDK's recall notice (io.rong.message.RecallNotificationMessage): the
// content a recalled message is replaced with.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MessageContent {
    private final String operatorId;
    private final long recallTime;
    private final String originalObjectName;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public RecallNotificationMessage(byte[] data) {
        JSONObject j = parse(data);
        operatorId = str(j, "operatorId");
        recallTime = j.optLong("recallTime");
        originalObjectName = str(j, "originalObjectName");
    }

    public String getOperatorId() {
        return operatorId;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public String getOriginalObjectName() {
        return originalObjectName;
    }

    @Override
    public byte[] encode() {
        return toBytes(json("operatorId", operatorId, "recallTime", recallTime, "originalObjectName", originalObjectName));
    }
}
