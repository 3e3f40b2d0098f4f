/*
 * Runs POST requests on AsyncTasks and reports each outcome to java.util.Observable observers.
 * startTask builds a NetworkPostTask. In the background the task posts the params through
 * JsonPoster, wraps the reply in an ApiResult and fills the caller's BaseResponse in place. Back
 * on the main thread, handleResult sends observers an Integer code, the BaseResponse itself or a
 * Bundle, chosen by the outcome and the instance-wide displayMode. The tasks list holds each
 * started task until its reply or cancellation is handled, which keeps a second request with the
 * same id from starting meanwhile.
 */
package com.torritec.niuren.base.api;

import android.os.AsyncTask;
import android.os.Bundle;

import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.base.api.response.BaseResponse;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.transfer.JsonPoster;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

/**
 * 接口数据处理基类
 * data operator base class
 */
@SuppressWarnings("unchecked")
public class BaseApi extends Observable
{
    /**
     * Tagged with the runtime class's simple name, so a subclass logs under its own name.
     */
    protected DebugLog logger = new DebugLog(getClass().getSimpleName());
    /**
     * Filled by startTask; an entry leaves only through removeTask, which handleResult and
     * onCancelled call.
     */
    private List tasks = new ArrayList();

    /**
     * Starts a request unless one with the same requestId is still in tasks. In that case the call
     * is dropped, and the result object passed in is never filled or reported. Observers tell a
     * request id from the -4 and -7 codes only by value, since all arrive as Integers.
     */
    @SuppressWarnings("rawtypes")
    public void startTask(String url, Map params, BaseResponse result, int requestId)
    {
        NetworkPostTask task = new NetworkPostTask(url, params, result, requestId);

        if (!isTaskRunning(requestId))
        {
            // The empty array reaches doInBackground unused, because request reads the fields set
            // in the constructor. A new task is built on each call because an AsyncTask can run
            // only once.
            task.execute(new Object[0]);
            tasks.add(task);
        }
    }

    /**
     * 判断指定的任务是否正在执行中
     * 
     * @param requestId 任务号
     */
    private boolean isTaskRunning(int requestId)
    {
        // A task counts as running from startTask until its entry is removed, which happens on the
        // main thread after the background work has already ended.
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();)
        {
            NetworkPostTask task = (NetworkPostTask) iterator.next();

            if (task.requestId == requestId)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * task process state
     */
    public void notifyCode(int action)
    {
        // setChanged must come first, or Observable.notifyObservers sends nothing; the same holds
        // in the two notify methods below.
        setChanged();
        notifyObservers(Integer.valueOf(action));
    }

    /**
     * error state response
     */
    protected void notifyError(int action, int requestId)
    {
        // Uses a fresh BaseResponse, not the caller's, so observers get only requestId and
        // errorCode; onPreExecute and handleResult both send -1 this way.
        BaseResponse response = new BaseResponse();
        response.setRequestId(requestId);
        response.setErrorCode(action);
        notifyResponse(response);
    }

    /**
     * response object wrap
     */
    public void notifyResponse(BaseResponse response)
    {
        setChanged();
        notifyObservers(response);
    }

    /**
     * request parameters and response
     */
    public void notifyBundle(Bundle params)
    {
        setChanged();
        notifyObservers(params);
    }

    /**
     * cancel specify request
     * 
     * @param task
     */
    private boolean cancelTask(NetworkPostTask task)
    {
        boolean result = false;

        // Returns false for a null or finished task. cancel(true) may interrupt the background
        // thread, and releaseClient frees the JsonPoster only if request has already made one.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
        {
            result = task.cancel(true);
            task.releaseClient();
        }

        return result;
    }

    /**
     * cancel all request on
     */
    public void cancelAll()
    {
        if (tasks.size() > 0)
        {
            // Entries are not removed here; each cancelled task removes itself when its
            // onCancelled runs.
            for (Iterator iterator = tasks.iterator(); iterator.hasNext();)
            {
                NetworkPostTask task = (NetworkPostTask) iterator.next();
                cancelTask(task);
            }
        }
    }

    /**
     * 1:current activity 3:notification
     */
    private int displayMode = 1;

    /**
     * set display mode
     * 
     * @param mode
     */
    public void setDisplayMode(int mode)
    {
        // This mode is shared by every task of this instance. handleResult acts only on 1 and 3,
        // so any other value, including the 2 set on token expiry until its reply is handled,
        // sends no notification.
        this.displayMode = mode;
    }

    /**
     * inner task handler
     * 
     * @param id
     */
    private void removeTask(int id)
    {
        for (Iterator iterator = tasks.iterator(); iterator.hasNext();)
        {
            NetworkPostTask task = (NetworkPostTask) iterator.next();

            if (task.requestId == id)
            {
                // iterator.remove avoids a ConcurrentModificationException and drops every entry
                // with the id, not only the first.
                iterator.remove();
            }
        }
    }

    /**
     * 发起网络请求
     * 
     */
    @SuppressWarnings("rawtypes")
    public class NetworkPostTask extends AsyncTask
    {
        protected String url;
        protected Map params;
        /**
         * Set in the background by request and read later by handleResult; it stays null when the
         * post returned nothing or threw.
         */
        protected ApiResult response;
        protected BaseResponse result;
        protected int requestId;
        /**
         * Created only when request runs, so it is null before that.
         */
        protected JsonPoster client;

        /**
         * 构造器
         * 
         * @param url 请求路径
         * @param params 请求参数
         * @param result 请求回调结果对象
         * @param requestId 请求编号
         */
        @SuppressWarnings("rawtypes")
        public NetworkPostTask(String url, Map params, BaseResponse result, int requestId)
        {
            this.url = url;
            this.params = params;
            this.result = result;
            this.requestId = requestId;
        }

        @SuppressWarnings("synthetic-access")
        @Override
        protected void onPreExecute()
        {
            // Runs on the calling thread before any background work. When
            // SdCardUtils.isAvailable() is false, it reports -1 at once and cancels the task
            // before the post.
            if (!SdCardUtils.isAvailable())
            {
                notifyError(-1, requestId);
                cancel(true);
                releaseClient();
            }
            else
            {
                super.onPreExecute();
            }
        }

        @Override
        protected Object doInBackground(Object... params)
        {
            return request(params);
        }

        /**
         * Returns the filled caller object for a normal or token-expiry reply. It returns null
         * when the post gave nothing or threw, or when the reply needs login or the account is
         * blocked; handleResult reads the response field to tell these null cases apart.
         */
        @SuppressWarnings("synthetic-access")
        protected BaseResponse request(Object... params)
        {
            // This local shadows the field, and only it decides what is returned.
            BaseResponse result = null;
            try
            {
                this.client = new JsonPoster();
                this.response = client.post(url, this.params);

                if (this.response != null)
                {
                    // Copied before any branch, so the caller's object gets code and message even
                    // on the paths that return null.
                    this.result.setCode(this.response.getErrCode());
                    this.result.setMessage(this.response.getMsg());
                    if (this.response.isLoginRequired() || this.response.isAccountBlocked())
                    {
                        return null;
                    }
                    else if (this.response.isTokenExpired() && this.result.parseFrom(response.getData()))
                    {
                        // isTokenExpired means errCode 112. BaseResponse.parseFrom always returns
                        // true, so unless a subclass overrides it, this branch turns on that code
                        // alone.
                        setDisplayMode(2);
                        this.result.setRequestId(requestId);
                        this.result.setErrorCode(-6);
                        result = this.result;
                    }
                    else
                    {
                        if (this.response.isSuccess())
                        {
                            // Data is parsed only on success; otherwise the result still goes back
                            // with only code and message set.
                            this.result.parseFrom(this.response.getData());
                        }
                        result = this.result;
                    }
                }
            }
            catch (Exception e)
            {
                // Any failure gives a null result and drops the reply, which handleResult then
                // reports as -1.
                this.response = null;
                logger.log("Model.NetWorkPostTask.doInBackground()报错！");
                logger.log("Get JSON data from server error!", e);
            }

            return result;
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public void onPostExecute(Object result)
        {
            // Runs on the main thread; the cast holds because request returns only a BaseResponse
            // or null.
            handleResult((BaseResponse) result);
        }

        @SuppressWarnings("synthetic-access")
        @Override
        protected void onCancelled()
        {
            // A cancelled task never reaches onPostExecute, so this is where it leaves tasks.
            removeTask(requestId);
            super.onCancelled();
        }

        /**
         * 回调方法用来通知调用者反馈信息
         * 
         * @param result 回调信息
         */
        @SuppressWarnings({ "rawtypes" })
        public void handleResult(BaseResponse result)
        {
            // Removing first lets an observer start the same requestId again from inside its
            // callback without the call being dropped.
            removeTask(requestId);
            if (result == null)
            {
                // A null response here means the post failed or returned nothing, giving -1;
                // otherwise the reply needed login (-4) or the account was blocked (-7).
                if (response == null)
                {
                    notifyError(-1, requestId);
                }
                else
                {
                    if (response.isLoginRequired())
                    {
                        notifyCode(-4);
                    }
                    else if (response.isAccountBlocked())
                    {
                        notifyCode(-7);
                    }
                }
            }
            else if (response.isTokenExpired() && this.result.parseFrom(response.getData()))//如果token过期
            {
                // In the token-expiry case observers get the whole BaseResponse with errorCode -6,
                // not a code; the mode then goes back to 1 for the instance's later replies.
                setDisplayMode(1);
                // result is non-null only when response was, so the check above cannot meet a
                // null. That check calls parseFrom a second time on the same data, and an override
                // must answer as it did in request for the reply to come here.
                BaseApi.this.notifyResponse(result);
            }
            else
            {
                switch (displayMode)
                {
                    // Sends only the requestId; observers read the data from the BaseResponse
                    // given to startTask, which request has already filled.
                    case 1:
                        notifyCode(requestId);
                        break;
                    case 3:
                        final Bundle bundle = new Bundle();
                        bundle.putInt("notificationId", requestId);
                        // Every param key and value must be a String, or these casts throw
                        // ClassCastException on the main thread; a param named notificationId
                        // overwrites the id put above.
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet())
                        {
                            bundle.putString((String) entry.getKey(), (String) entry.getValue());
                        }
                        notifyBundle(bundle);
                        break;
                }
            }
        }

        /**
         * 释放client资源
         */
        public void releaseClient()
        {
            // Nothing is released for a task cancelled before request ran, since client is still
            // null then.
            if (client != null)
            {
                client.release();
            }
        }
    }
}
