package consultant.chats;

/**
 * 聊天室类型
 */
public enum ChatType {
    /**
     * The value is the page position: patients and admins share the second page, which shows
     * one or the other by the fragment's role.
     */
    PATIENTS_CHATS(1),  //病人聊天
    ADMINS_CHATS(1),    //管理聊天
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
