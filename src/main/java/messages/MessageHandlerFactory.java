/*
 * Maps a message type string to a newly built handler for that type, from "0" for chat through
 * "14" for route updates, each built with the given environment. Any other string yields null, so
 * callers must check the result before calling handle.
 */
package messages;

import app.core.Environment2;

public abstract class MessageHandlerFactory
{
	public static MessageHandler create(Environment2 environment2, String type)
	{
		MessageHandler handler;

		try
		{
			
			// A null type throws here and is caught below, so it also returns null rather than
			// passing the exception on.
			if( type.equals("0") )
			{
				handler = new ChatMessageHandler(environment2);
			}
			else if( type.equals("1") )
			{
				handler = new DeliveryAssignedHandler(environment2);
			}
			else if( type.equals("2") )
			{
				handler = new DeliveryReceivedHandler(environment2);
			}
			else if( type.equals("3") )
			{
				handler = new ConfigChangedHandler(environment2);
			}
			else if( type.equals("4") )
			{
				handler = new FormPasswordHandler(environment2);
			}
			else if( type.equals("5") )
			{
				handler = new DeliveryRetryHandler(environment2);
			}
			else if( type.equals("6"))
			{
				handler = new DeliverySequenceHandler(environment2);
			}
			else if( type.equals("7"))
			{
				handler = new DeliveryStatusHandler(environment2);
			}
			else if( type.equals("8"))
			{
				handler = new RedeliveryHandler(environment2);
			}
			else if( type.equals("9"))
			{
				handler = new PasswordsMessageHandler(environment2);
			}
			else if( type.equals("10"))
			{
				handler = new ServicesStatusHandler(environment2);
			}
			else if( type.equals("11"))
			{
				handler = new DeliveriesListHandler(environment2);
			}
			else if( type.equals("12"))
			{
				handler = new DeliveryBatchHandler(environment2);
			}
			else if( type.equals("13"))
			{
				handler = new NewRouteHandler(environment2);
			}
			else if( type.equals("14"))
			{
				handler = new RouteUpdateHandler(environment2);
			}
			else
			{
				return null;
			}
		}
		catch( Exception e )
		{
			return null;
		}

		// Each call returns a new handler, but the component provider they reach through getHelper
		// is one static instance shared by all of them.
		return handler;
	}

}
