package messages;

/**
 * Each handler gets the raw message text and handles its own parsing and errors.
 */
public interface MessageHandler
{
	/**
	 * Recebe a mensagem.
	 */
	void handle(String messageBody);
	
}
