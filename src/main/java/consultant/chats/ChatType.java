package consultant.chats;

/**
 * 聊天室类型
 */
public enum ChatType {
    /**
     * Three constants share value 0, so getValue alone cannot tell them apart.
     */
    PATIENTS_CHATS(0),  //病人聊天
    ADMINS_CHATS(0),    //管理聊天
    DOCTORS_CHATS(0),   //医生聊天
    COACHES_CHATS(2);   //教练聊天

    private final int value;

    ChatType(int i) {
        this.value = i;
    }

    public final int getValue() {
        return this.value;
    }
};
