/*
 * Runs every client call as a background HTTP task and hands the parsed result back to the
 * observer that asked for it. Each public method pairs a request object with an empty response
 * object of the matching kind, wraps them in an HttpTask and starts it. Most calls also keep the
 * task in mHttpTasks until it finishes. A task posts to the server, or parses the cached text when
 * offline, or reads straight from the local database, as its request chooses. Successful network
 * replies are written to the database and cache before the result is delivered, and cancelling by
 * observer stops and drops that observer's tracked tasks.
 */
package com.jalbelia.cloakroom.service;

import android.content.Context;
import android.text.TextUtils;

import com.jalbelia.cloakroom.bean.ULogBean;
import com.jalbelia.cloakroom.request.BaseRequest;
import com.jalbelia.cloakroom.request.CancelCollectBabyRequest;
import com.jalbelia.cloakroom.request.ClothLogRequest;
import com.jalbelia.cloakroom.request.CollectBabyRequest;
import com.jalbelia.cloakroom.request.FeedbackRequest;
import com.jalbelia.cloakroom.request.ForgetPasswordRequest;
import com.jalbelia.cloakroom.request.GetAdsRequest;
import com.jalbelia.cloakroom.request.GetBabysRequest;
import com.jalbelia.cloakroom.request.GetBrandsRequest;
import com.jalbelia.cloakroom.request.GetPushMessageRequest;
import com.jalbelia.cloakroom.request.GetSpecialsRequest;
import com.jalbelia.cloakroom.request.GetUserClothesRequest;
import com.jalbelia.cloakroom.request.GetUserCollectBabyRequest;
import com.jalbelia.cloakroom.request.GetVersionRequest;
import com.jalbelia.cloakroom.request.GetWordAdsRequest;
import com.jalbelia.cloakroom.request.InitRequest;
import com.jalbelia.cloakroom.request.LoginRequest;
import com.jalbelia.cloakroom.request.RegisterRequest;
import com.jalbelia.cloakroom.request.ReportSweiRequest;
import com.jalbelia.cloakroom.request.SendBuyLogRequest;
import com.jalbelia.cloakroom.request.UpdateULogRequest;
import com.jalbelia.cloakroom.response.BaseResponse;
import com.jalbelia.cloakroom.response.CancelCollectBabyResponse;
import com.jalbelia.cloakroom.response.ClothLogResponse;
import com.jalbelia.cloakroom.response.CollectBabyResponse;
import com.jalbelia.cloakroom.response.FeedbackResponse;
import com.jalbelia.cloakroom.response.ForgetPasswordResponse;
import com.jalbelia.cloakroom.response.GetAdResponse;
import com.jalbelia.cloakroom.response.GetBabysResponse;
import com.jalbelia.cloakroom.response.GetBrandsResponse;
import com.jalbelia.cloakroom.response.GetPushMessageResponse;
import com.jalbelia.cloakroom.response.GetSpecialsResponse;
import com.jalbelia.cloakroom.response.GetUserClothesResponse;
import com.jalbelia.cloakroom.response.GetUserCollectBabysResponse;
import com.jalbelia.cloakroom.response.GetVersionResponse;
import com.jalbelia.cloakroom.response.GetWordAdsResponse;
import com.jalbelia.cloakroom.response.InitResponse;
import com.jalbelia.cloakroom.response.LoginResponse;
import com.jalbelia.cloakroom.response.RegisterResponse;
import com.jalbelia.cloakroom.response.ReportSweiResponse;
import com.jalbelia.cloakroom.response.SendBuyLogResponse;
import com.jalbelia.cloakroom.response.UpdateULogResponse;
import com.garratia.lib.net.HttpConnectWrapper;
import com.garratia.lib.response.IResponse;
import com.garratia.lib.utils.FileUtils;
import com.garratia.lib.utils.LogUtils;
import com.garratia.lib.utils.ToolUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * network requests, callback, local query,
 * 
 */
public class HttpManager extends BaseManager {

	/**
	 * Whether support gzip Compression
	 */
	private static boolean isCompress = false;
	
	/**
	 * Built eagerly when the class loads, so getInstance only returns this one shared manager.
	 */
	private static HttpManager sManager = new HttpManager();
	/**
	 * Tasks still running: each is added when started and removed by HttpTask.onPostExecute or
	 * cancel(Observer). Both lookups and removals go through HttpTask.equals.
	 */
	private LinkedList<HttpTask> mHttpTasks = new LinkedList<HttpTask>();

	public synchronized static HttpManager getInstance() {
		return sManager;
	}
	
	/**
	 * Set whether gzip compressed
	 * @param compress
	 */
	public synchronized void setCompress(boolean compress) {
		// The flag is static, so it applies to every task. Each task reads it only when building
		// its headers, so a change reaches only tasks that have not yet got that far.
		HttpManager.isCompress = compress;
	}

	/**
	 * Cancel all tasks of the observer and remove them from the task list.
	 *
	 * @param observer canceling listener
	 */
	@Override
	public void cancel(Observer observer) {
		// Cancel all matching tasks first, then remove them
		ArrayList<HttpTask> removeTasks = new ArrayList<HttpTask>();
		// Matching is by identity, so only tasks started with this exact observer instance are
		// cancelled. Tasks are collected and removed after the loop because removing from the
		// LinkedList inside a for-each would throw ConcurrentModificationException.
		for (HttpTask task : mHttpTasks) {
			if (task.mObserver == observer) {
				task.cancel();
				removeTasks.add(task);
			}
		}
		mHttpTasks.removeAll(removeTasks);
	}
	
	/**
	 * Remove the observer and cancel its tasks.
	 */
	@Override
	public synchronized void deleteObserver(Observer o) {
		// The base class detaches the observer first, and then its pending tasks are stopped
		// through cancel(Observer).
		super.deleteObserver(o);

		cancel(o);
	}
	
	@Override
	public void initData(Context context, int tipResId, Observer observer) {
		// Overloads that take tipResId pass it to the task constructor that accepts it; the others
		// build the same request without it. execute() returns the task itself, so the task is
		// started first and then added to the list.
		mHttpTasks.add(new HttpTask(context, tipResId, new InitRequest(),
				new InitResponse(), observer).execute());
	}

	@Override
	public void initData(Context context, Observer observer) {
		mHttpTasks.add(new HttpTask(context, new InitRequest(),
				new InitResponse(), observer).execute());
	}

	@Override
	public void getVersion(Context context, Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetVersionRequest(),
				new GetVersionResponse(), observer).execute());
	}

	@Override
	public void getAds(Context context, int userType, Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetAdsRequest(userType),
				new GetAdResponse(), observer).execute());
	}

	@Override
	public void getBabys(Context context, int tipResId, int bid, int sid,
			int tid, int userType, int isDiscount, int isRecommend,
			int isWearClothes, int isWearMost, String keyword, int babyId,
			int pageNo, int pageSize, Observer observer) {
		// The request constructor takes the paging values first, so pageNo and pageSize move ahead
		// of the filters here. All of these are ints, so a wrong order would still compile and
		// send wrong values.
		mHttpTasks.add(new HttpTask(context, tipResId, new GetBabysRequest(
				pageNo, pageSize, bid, sid, tid, userType, isDiscount,
				isRecommend, isWearClothes, isWearMost, keyword, babyId),
				new GetBabysResponse(), observer).execute());
	}

	@Override
	public void getBabys(Context context, int bid, int sid, int tid,
			int userType, int isDiscount, int isRecommend, int isWearClothes,
			int isWearMost, String keyword, int babyId, int pageNo,
			int pageSize, Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetBabysRequest(pageNo, pageSize,
				bid, sid, tid, userType, isDiscount, isRecommend,
				isWearClothes, isWearMost, keyword, babyId),
				new GetBabysResponse(), observer).execute());
	}

	@Override
	public void getBrands(Context context, int tipResId, int curPage,
			int pageSize, Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId, new GetBrandsRequest(
				curPage, pageSize), new GetBrandsResponse(), observer)
				.execute());
	}

	@Override
	public void getBrands(Context context, int curPage, int pageSize,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetBrandsRequest(curPage,
				pageSize), new GetBrandsResponse(), observer).execute());
	}

	@Override
	public void getSpecials(Context context, int curPage, int pageSize,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetSpecialsRequest(curPage,
				pageSize), new GetSpecialsResponse(), observer).execute());
	}

	@Override
	public void login(Context context, int tipResId, String name,
			String pwd, Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId,
				new LoginRequest(name, pwd), new LoginResponse(), observer)
				.execute());
	}

	@Override
	public void login(Context context, String name, String pwd,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, new LoginRequest(name, pwd),
				new LoginResponse(), observer).execute());
	}

	@Override
	public void register(Context context, int tipResId, String name,
			String pwd, String email, int type, String deviceId,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId, new RegisterRequest(name,
				pwd, email, type, deviceId), new RegisterResponse(), observer)
				.execute());
	}

	@Override
	public void reportSWei(Context context, String sWeiSid, String deviceId,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, new ReportSweiRequest(sWeiSid,
				deviceId), new ReportSweiResponse(), observer).execute());
	}

	@Override
	public void getWordAds(Context context, Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetWordAdsRequest(),
				new GetWordAdsResponse(), observer).execute());
	}

	@Override
	public void cancelCollectBaby(Context context, int tipResId, long uid,
			int babyId, Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId,
				new CancelCollectBabyRequest(uid, babyId),
				new CancelCollectBabyResponse(), observer).execute());
	}

	@Override
	public void collectBaby(Context context, int tipResId, long uid,
			int babyId, Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId, new CollectBabyRequest(
				uid, babyId), new CollectBabyResponse(), observer).execute());
	}

	@Override
	public void forgetPassword(Context context, int tipResId, String email,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId,
				new ForgetPasswordRequest(email), new ForgetPasswordResponse(),
				observer).execute());
	}

	@Override
	public void getUserCollectBabys(Context context, long uid, int curPage,
			int pageSize, Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetUserCollectBabyRequest(uid,
				curPage, pageSize), new GetUserCollectBabysResponse(), observer)
				.execute());
	}

	@Override
	public void getUserCollectBabys(Context context, int tipResId, long uid,
			int curPage, int pageSize, Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId, new GetUserCollectBabyRequest(
				uid, curPage, pageSize), new GetUserCollectBabysResponse(),
				observer).execute());
	}

	@Override
	public void feedback(Context context, int tipResId, String account,
			String contact, String content, String imei, Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId, new FeedbackRequest(account,
				contact, content, imei), new FeedbackResponse(),
				observer).execute());
	}

	@Override
	public void sendBuyLog(Context context, String imei, String clothesId,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context,
				new SendBuyLogRequest(imei, clothesId), new SendBuyLogResponse(),
				observer).execute());
	}

	@Override
	public void getPushMessages(Context context, String lastTime,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetPushMessageRequest(lastTime),
				new GetPushMessageResponse(), observer).execute());

	}

	@Override
	public void getUserClothes(Context context, long uid, int type,
			int isBasket, int fromType, int curPage, int pageSize,
			Observer observer) {
		mHttpTasks.add(new HttpTask(context, new GetUserClothesRequest(uid, type,
				isBasket, fromType, curPage, pageSize),
				new GetUserClothesResponse(), observer).execute());
	}

	@Override
	public void getUserClothes(Context context, int tipResId,
			long uid, int type, int isBasket, int fromType,
			int curPage, int pageSize, Observer observer) {
		mHttpTasks.add(new HttpTask(context, tipResId, new GetUserClothesRequest(uid,
				type, isBasket, fromType, curPage, pageSize),
				new GetUserClothesResponse(), observer).execute());
	}

	@Override
	public void register(Context context, String name, String pwd,
			String email, int type, String deviceId, Observer observer) {
		mHttpTasks.add(new HttpTask(context, new RegisterRequest(name, pwd, email,
				type, deviceId), new RegisterResponse(), observer).execute());
	}

	@Override
	public void updateULog(Context context, List<ULogBean> logList,
			String deviceId, Observer observer) {
		// Only entries whose loginTime differs from loginOutTime are sent, one task each; an entry
		// with equal times is skipped. These tasks are not added to mHttpTasks, so
		// cancel(Observer) does not reach them.
		for (ULogBean uLog : logList) {
			if (!uLog.loginTime.equals(uLog.loginOutTime)) {
				new HttpTask(context, new UpdateULogRequest(uLog, deviceId),
						new UpdateULogResponse(), observer).execute();
			}
		}
	}

	@Override
	public void upLoadStatLog(Context context, int clothId, int logType,
			int count, Observer observer) {
		// As in updateULog, this task is not tracked in mHttpTasks, so cancel(Observer) cannot
		// stop it.
		new HttpTask(context, new ClothLogRequest(clothId, logType, count),
				new ClothLogResponse(), observer).execute();
	}

	@Override
	public void getUserClothes(Context context, int tipResId,
			long uid, int type, int isBasket, int fromType,
			int babyId, int curPage, int pageSize,
			Observer observer) {
		// Of the getUserClothes overloads, only this one also passes babyId to
		// GetUserClothesRequest.
		mHttpTasks.add(new HttpTask(context, tipResId, new GetUserClothesRequest(uid, type,
				isBasket, fromType, babyId, curPage, pageSize),
				new GetUserClothesResponse(), observer).execute());
	}

	/**
	 * http task:
	 * including the request, parsing, saving,
	 */
	protected class HttpTask extends BaseTask {

		/**
		 * Is it cancel the task
		 */
		private boolean isCanceled;
		/**
		 * Created for each network attempt in doInBackground and kept so that cancel can
		 * disconnect it.
		 */
		private HttpConnectWrapper wrapper;

		public HttpTask(Context context, BaseRequest request,
				BaseResponse response, Observer observer) {
			super(context, request, response, observer);
		}

		public HttpTask(Context context, int tipResId, BaseRequest request,
				BaseResponse response, Observer observer) {
			super(context, tipResId, request, response, observer);
		}

		public boolean isCanceled() {
			return isCanceled;
		}

		/**
		 * Returns the task itself so callers can start it and add it to mHttpTasks in one
		 * expression.
		 */
		public HttpTask execute() {
			super.execute();
			return this;
		}

		/**
		 * Marks the task cancelled, drops its connection and then cancels the underlying task.
		 */
		@Override
		protected void cancel() {
			super.cancel();

			// The flag is set before disconnecting so that doInBackground, which checks it between
			// steps, skips any posting, parsing and saving still ahead.
			isCanceled = true;
			// wrapper is still null when no network attempt has begun, as for database-only
			// requests.
			if (wrapper != null) {
				wrapper.disconnect();
			}
			// cancel(true) is the inherited boolean overload, not this no-argument override, so it
			// does not recurse.
			cancel(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The flag is checked again before each stage because cancel can be called while this
			// method runs. Each check skips the remaining stages, but the method still returns
			// normally.
			if (!isCanceled) {
				LogUtils.v("http Request:" + mRequest.toString());
				
				// There are two ways to get the response, one network request, one from the database
				if (mRequest.isRequestNetwork) {
					// With no network, the last successful reply stored by saveToCache is parsed
					// instead of posting.
					if (ToolUtils.isNetworkAvailable(mContext)) {
						wrapper = new HttpConnectWrapper(mContext);
						// The URL is set through a static call on HttpConnectWrapper, not on this
						// wrapper instance.
						HttpConnectWrapper.initURL(mRequest.fetchUrl());
						String xml = null;
						Hashtable<String, String> headers = null;
						InputStream iis = null;
						try {
							if (HttpManager.isCompress) {
								headers = new Hashtable<String, String>();
								headers.put("accept-encoding", "gzip");
							}

							// headers is non-null past this point; accept-encoding is added only
							// when compression is on.
							if (headers == null) {
								headers = new Hashtable<String, String>();
							}
							// The JSON parameters travel in a header, and httpPost gets a null
							// body. Decoding the UTF-8 bytes as ISO8859-1 maps each byte to one
							// char, so 'é' (bytes C3 A9) is sent as the two chars 'Ã©'. The header
							// therefore carries the original UTF-8 bytes.
							headers.put("jsonParams", new String(mRequest.fetchPost().getBytes("UTF-8"), "ISO8859-1"));

							if (!isCanceled) {
								iis = wrapper.httpPost(null, headers);
								xml = getStreamString(wrapper, iis);
								LogUtils.d("http server:" + xml);
								// parse returns a new response object on success. On null, the
								// empty response is kept and marked RESPONSE_FAIL, so the observer
								// still gets a result.
								BaseResponse response = (BaseResponse) mResponse.parse(xml);
								if (response == null) {
									// parse error
									mResponse.errorCode = IResponse.RESPONSE_FAIL;
								} else {
									mResponse = response;
								}
							}
							
							// On success, save the results to the database and the cache
							if (!isCanceled && mResponse.errorCode == IResponse.RESPONSE_SUCC) {
								// Only successful, uncancelled replies are stored. The raw text
								// goes to the cache so the offline branch can parse it later.
								mResponse.saveToDB(mDB, mRequest);
								mResponse.saveToCache(xml, mRequest);
							}
						} catch (Exception e) {
							// A failure while posting, reading, parsing or saving is only logged.
							// mResponse is left as it was at that moment and is still delivered in
							// onPostExecute.
							LogUtils.w("doInBackground", e);
						} finally {
							// Closes the network stream whether or not the read succeeded.
							FileUtils.closeStream(iis);
						}
					} else {
						// Network is not available to get the cache
						if (!isCanceled) {
							String xml = mResponse.fetchFromCache(mRequest);
							mResponse = (BaseResponse) mResponse.parse(xml);
							// A missing or unparsable cache entry gives a new response carrying
							// RESPONSE_NO_NETWORK. A parsed entry is marked RESPONSE_SUCC even
							// though it came from the cache.
							if (mResponse == null) {
								mResponse = new BaseResponse(IResponse.RESPONSE_NO_NETWORK);
							} else {
								mResponse.errorCode = IResponse.RESPONSE_SUCC;
							}
							LogUtils.v("http Response: network error");
						}
					}
				} else {
					// Read the response from the local database
					if (!isCanceled) {
						// Database-only requests are marked successful before the lookup; getByDB
						// then fills the response from mDB using the request.
						mResponse.errorCode = IResponse.RESPONSE_SUCC;
						mResponse.getByDB(mDB, mRequest);
						LogUtils.v("http Response:" + mResponse.toString());
					}
				}
			} else {
				LogUtils.v("http Task canceld");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// A cancelled task delivers nothing to its observer, but it is still removed from the
			// list.
			if (!isCanceled) {
				super.onPostExecute(result);
			} else {
				LogUtils.v("http Task canceld");
			}
			// LinkedList.remove finds the task through equals below, which needs mInit to be
			// non-null on both sides.
			mHttpTasks.remove(this);
		}

		@Override
		public boolean equals(Object o) {
			// Compares context, request and response by reference and requires equal, non-null
			// mInit values. A task whose mInit is null equals no task, not even itself.
			HttpTask task = (HttpTask) o;
			return task != null && mContext == task.mContext
					&& mRequest == task.mRequest
					&& mResponse == task.mResponse && mInit != null
					&& task.mInit != null && mInit.equals(task.mInit);
		}
	}

	/**
	 * Read the response stream as a string, unzipping it when the content
	 * encoding is gzip.
	 * 
	 * @param wrapper
	 * @param is
	 * @return the content, or null if the stream is null or reading fails
	 */
	private static String getStreamString(HttpConnectWrapper wrapper, InputStream is) {
		BufferedReader br = null;
		GZIPInputStream ungzip = null;
		try {
			// A null stream yields null without touching the wrapper.
			if (is != null) {
				String contentEncoding = wrapper.getContentEncoding();
				// The suffix check ignores case, so 'gzip', 'GZIP' and 'x-gzip' are all unzipped,
				// while an empty or absent header reads the bytes as they are. Both readers decode
				// with the platform default charset.
				if (TextUtils.isEmpty(contentEncoding) || !contentEncoding.toLowerCase().endsWith("gzip")) {
					br = new BufferedReader(new InputStreamReader(is));
				} else {
					ungzip = new GZIPInputStream(is);
					br = new BufferedReader(new InputStreamReader(ungzip));
				}

				StringBuffer xml = new StringBuffer();
				String line = null;
				// readLine drops line breaks, so a body of "a\nb" comes back as "ab".
				while ((line = br.readLine()) != null) {
					xml.append(line);
				}

				return xml.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed before the gzip stream it wraps. An IOException here is only
			// printed, and the value already chosen is still returned.
			try {
				if (br != null) {
					br.close();
				}
				if (ungzip != null) {
					ungzip.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Reached when the stream was null or reading threw.
		return null;
	}
}
