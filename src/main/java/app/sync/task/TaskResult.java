/*
 * Extends OperationResult with an integer code that the sync tasks use to report their outcome. It
 * starts with no success and code 0. succeed sets code 1, failWith sets code 3, and withCode marks
 * success with any chosen code, such as 2 for the end-of-day macro.
 */
package app.sync.task;

import app.route.OperationResult;

public class TaskResult extends OperationResult {

	// 1 ao suceder, 3 ao falhar; outros valores via withCode
	private int code;


	public TaskResult(){
		// Code stays 0 until one of the methods below runs.
		super(false,"");
	}

    @Override
    public OperationResult failWith(String message){
        super.failWith(message);
        this.code = 3;
        return this;
    }

    public int getCode(){
        return this.code;
    }

    @Override
    public TaskResult succeed(){
        super.succeed();
        this.code = 1;
        return this;
    }

    /**
     * Marks success even for codes other than 1; the code alone tells callers how it ended.
     */
    public TaskResult withCode(int resultCode){
        super.succeed();
        this.code = resultCode;
        return this;
    }
}
