package unnamed;

/** Says which classes are messages it knows, and gives a message class's schema info. */
public interface MessageInfoSource {
    boolean isMessageType(Class messageType);

    Object getMessageInfo(Class messageType);
}
