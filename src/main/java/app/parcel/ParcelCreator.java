package app.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ResultReceiver;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.databinding.ObservableParcelable;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.scheduler.Requirements;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.CategoryID;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.StatisticID;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.ActionDefault;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.GestureContextDefault;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.GestureDefault;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.QTILActions;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.QTILGestureContexts;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.QTILGestures;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.gestures.Touchpad;

import app.ipc.RemoteCallback;
import app.ipc.RemoteCallbackProxy;
import app.ipc.ResultReceiverStub;

import app.util.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashMap;

import checks.Preconditions;

/**
 * Parcelable creator shared by several parcelable types; {@link #type} picks the one to build.
 */
public final class ParcelCreator implements Parcelable.Creator {
	public final int type;

	public ParcelCreator(int type) {
		this.type = type;
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int type = this.type;
		switch(type) {
			case 0: {
				Parcelable value = parcel.readParcelable(ParcelCreator.class.getClassLoader());
				ObservableParcelable observable = new ObservableParcelable<>();
				observable.a = value;
				return observable;
			}
			case 1: {
				Preconditions.checkNotNullParameter("parcel", parcel);
				int id = parcel.readInt();
				return new CategoryID(id);
			}
			case 2: {
				Preconditions.checkNotNullParameter("parcel", parcel);
				int id = parcel.readInt();
				return new StatisticID(id);
			}
			case 3:
				return new DownloadRequest(parcel);
			case 4: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				int field1 = 0;
				Uri uri = null;
				int field3 = 0;
				int field4 = 0;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					switch(fieldId) {
						case '\u0001':
							field1 = SafeParcelReader.readInt(header, parcel);
							break;
						case '\u0002':
							uri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
							break;
						case '\u0003':
							field3 = SafeParcelReader.readInt(header, parcel);
							break;
						case '\u0004':
							field4 = SafeParcelReader.readInt(header, parcel);
							break;
						default:
							SafeParcelReader.skipUnknownField(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new WebImage(field1, uri, field3, field4);
			}
			case 5: {
				int size = parcel.readInt();
				ParcelableSparseBooleanArray array = new ParcelableSparseBooleanArray(size);
				int index = 0;
				int[] keys = new int[size];
				boolean[] values = new boolean[size];
				parcel.readIntArray(keys);
				parcel.readBooleanArray(values);

				while(index < size) {
					array.put(keys[index], values[index]);
					++index;
				}

				return array;
			}
			case 6: {
				int size = parcel.readInt();
				ParcelableSparseIntArray array = new ParcelableSparseIntArray(size);
				int index = 0;
				int[] keys = new int[size];
				int[] values = new int[size];
				parcel.readIntArray(keys);
				parcel.readIntArray(values);

				while(index < size) {
					array.put(keys[index], values[index]);
					++index;
				}

				return array;
			}
			case 7: {
				ResultReceiver receiver = new ResultReceiver();
				IBinder binder = parcel.readStrongBinder();
				int resultCode = ResultReceiverStub.RESULT_CODE;
				RemoteCallback callback = null;
				if(binder != null) {
					IInterface localInterface = binder.queryLocalInterface(RemoteCallback.DESCRIPTOR);
					if(localInterface != null && localInterface instanceof RemoteCallback) {
						callback = (RemoteCallback)localInterface;
					} else {
						RemoteCallbackProxy proxy = new RemoteCallbackProxy();
						callback = proxy;
						proxy.remote = binder;
					}
				}

				receiver.a = callback;
				return receiver;
			}
			case 8: {
				int requirements = parcel.readInt();
				return new Requirements(requirements);
			}
			case 9: {
				Preconditions.checkNotNullParameter("parcel", parcel);
				int resultCode = parcel.readInt();
				Intent data = parcel.readInt() != 0?Intent.CREATOR.createFromParcel(parcel):null;
				return new ActivityResult(resultCode, data);
			}
			case 10: {
				Preconditions.checkNotNullParameter("inParcel", parcel);
				Parcelable senderParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
				Preconditions.checkNotNull(senderParcelable);
				IntentSender sender = (IntentSender)senderParcelable;
				Intent fillInIntent = (Intent)parcel.readParcelable(Intent.class.getClassLoader());
				int flagsMask = parcel.readInt();
				int flagsValues = parcel.readInt();
				return new IntentSenderRequest(sender, fillInIntent, flagsMask, flagsValues);
			}
			case 11: {
				int id = parcel.readInt();
				return new ActionDefault(id);
			}
			case 12: {
				int id = parcel.readInt();
				return new GestureContextDefault(id);
			}
			case 13: {
				int id = parcel.readInt();
				return new GestureDefault(id);
			}
			case 14:
				return QTILActions.valueOf(parcel.readString());
			case 15:
				return QTILGestureContexts.valueOf(parcel.readString());
			case 16:
				return QTILGestures.valueOf(parcel.readString());
			case 17:
				return Touchpad.valueOf(parcel.readString());
			case 18: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				int field1 = 0;
				int field2 = 0;
				Intent intent = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							if(fieldId != 3) {
								SafeParcelReader.skipUnknownField(header, parcel);
							} else {
								intent = (Intent)SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
							}
						} else {
							field2 = SafeParcelReader.readInt(header, parcel);
						}
					} else {
						field1 = SafeParcelReader.readInt(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new zaa(field1, field2, intent);
			}
			case 19: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				ArrayList<String> list = null;
				String field2 = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							SafeParcelReader.skipUnknownField(header, parcel);
						} else {
							field2 = SafeParcelReader.createString(header, parcel);
						}
					} else {
						int size = SafeParcelReader.readSize(header, parcel);
						int position = parcel.dataPosition();
						if(size == 0) {
							list = null;
						} else {
							list = parcel.createStringArrayList();
							parcel.setDataPosition(position + size);
						}
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new zag(field2, list);
			}
			case 20: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				int field1 = 0;
				zat field2 = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							SafeParcelReader.skipUnknownField(header, parcel);
						} else {
							field2 = (zat)SafeParcelReader.createParcelable(parcel, header, zat.CREATOR);
						}
					} else {
						field1 = SafeParcelReader.readInt(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new zai(field1, field2);
			}
			case 21: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				int field1 = 0;
				ConnectionResult connectionResult = null;
				zav field3 = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							if(fieldId != 3) {
								SafeParcelReader.skipUnknownField(header, parcel);
							} else {
								field3 = (zav)SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
							}
						} else {
							connectionResult = (ConnectionResult)SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
						}
					} else {
						field1 = SafeParcelReader.readInt(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new zak(field1, connectionResult, field3);
			}
			case 22: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				long field8 = 0L;
				int field1 = 0;
				String field2 = null;
				String field3 = null;
				String field4 = null;
				String field5 = null;
				Uri uri = null;
				String field7 = null;
				String field9 = null;
				ArrayList scopes = null;
				String field11 = null;
				String field12 = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					switch((char)header) {
						case '\u0001':
							field1 = SafeParcelReader.readInt(header, parcel);
							break;
						case '\u0002':
							field2 = SafeParcelReader.createString(header, parcel);
							break;
						case '\u0003':
							field3 = SafeParcelReader.createString(header, parcel);
							break;
						case '\u0004':
							field4 = SafeParcelReader.createString(header, parcel);
							break;
						case '\u0005':
							field5 = SafeParcelReader.createString(header, parcel);
							break;
						case '\u0006':
							uri = (Uri)SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
							break;
						case '\u0007':
							field7 = SafeParcelReader.createString(header, parcel);
							break;
						case '\b':
							field8 = SafeParcelReader.readLong(header, parcel);
							break;
						case '\t':
							field9 = SafeParcelReader.createString(header, parcel);
							break;
						case '\n':
							scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
							break;
						case '\u000b':
							field11 = SafeParcelReader.createString(header, parcel);
							break;
						case '\f':
							field12 = SafeParcelReader.createString(header, parcel);
							break;
						default:
							SafeParcelReader.skipUnknownField(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new GoogleSignInAccount(field1, field2, field3, field4, field5, uri, field7, field8, field9, scopes, field11, field12);
			}
			case 23: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				int field1 = 0;
				boolean field4 = false;
				boolean field5 = false;
				boolean field6 = false;
				ArrayList scopes = null;
				Account account = null;
				String field7 = null;
				String field8 = null;
				ArrayList extensions = null;
				String field10 = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					switch((char)header) {
						case '\u0001':
							field1 = SafeParcelReader.readInt(header, parcel);
							break;
						case '\u0002':
							scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
							break;
						case '\u0003':
							account = (Account)SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
							break;
						case '\u0004':
							field4 = SafeParcelReader.readBoolean(header, parcel);
							break;
						case '\u0005':
							field5 = SafeParcelReader.readBoolean(header, parcel);
							break;
						case '\u0006':
							field6 = SafeParcelReader.readBoolean(header, parcel);
							break;
						case '\u0007':
							field7 = SafeParcelReader.createString(header, parcel);
							break;
						case '\b':
							field8 = SafeParcelReader.createString(header, parcel);
							break;
						case '\t':
							extensions = SafeParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
							break;
						case '\n':
							field10 = SafeParcelReader.createString(header, parcel);
							break;
						default:
							SafeParcelReader.skipUnknownField(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				Object creator = GoogleSignInOptions.CREATOR;
				// Extensions are keyed by their field b
				HashMap extensionMap = new HashMap<>();
				if(extensions != null) {
					int size = extensions.size();
					int index = 0;
					while(index < size) {
						Object element = extensions.get(index);
						index++;
						GoogleSignInOptionsExtensionParcelable extension = (GoogleSignInOptionsExtensionParcelable)element;
						extensionMap.put(extension.b, extension);
					}
				}

				return new GoogleSignInOptions(field1, scopes, account, field4, field5, field6, field7, field8, extensionMap, field10);
			}
			case 24: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				int field1 = 0;
				int field2 = 0;
				Bundle bundle = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							if(fieldId != 3) {
								SafeParcelReader.skipUnknownField(header, parcel);
							} else {
								bundle = SafeParcelReader.createBundle(header, parcel);
							}
						} else {
							field2 = SafeParcelReader.readInt(header, parcel);
						}
					} else {
						field1 = SafeParcelReader.readInt(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new GoogleSignInOptionsExtensionParcelable(field1, field2, bundle);
			}
			case 25: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				int field1 = 0;
				int field2 = 0;
				PendingIntent pendingIntent = null;
				String field4 = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							if(fieldId != 3) {
								if(fieldId != 4) {
									SafeParcelReader.skipUnknownField(header, parcel);
								} else {
									field4 = SafeParcelReader.createString(header, parcel);
								}
							} else {
								pendingIntent = (PendingIntent)SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
							}
						} else {
							field2 = SafeParcelReader.readInt(header, parcel);
						}
					} else {
						field1 = SafeParcelReader.readInt(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new ConnectionResult(field1, field2, pendingIntent, field4);
			}
			case 26: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				String field1 = null;
				int field2 = 0;
				long field3 = -1L;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							if(fieldId != 3) {
								SafeParcelReader.skipUnknownField(header, parcel);
							} else {
								field3 = SafeParcelReader.readLong(header, parcel);
							}
						} else {
							field2 = SafeParcelReader.readInt(header, parcel);
						}
					} else {
						field1 = SafeParcelReader.createString(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new Feature(field2, field1, field3);
			}
			case 27: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				boolean field2 = false;
				boolean field3 = false;
				boolean field5 = false;
				boolean field6 = false;
				String field1 = null;
				IBinder binder = null;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					switch((char)header) {
						case '\u0001':
							field1 = SafeParcelReader.createString(header, parcel);
							break;
						case '\u0002':
							field2 = SafeParcelReader.readBoolean(header, parcel);
							break;
						case '\u0003':
							field3 = SafeParcelReader.readBoolean(header, parcel);
							break;
						case '\u0004':
							binder = SafeParcelReader.readIBinder(header, parcel);
							break;
						case '\u0005':
							field5 = SafeParcelReader.readBoolean(header, parcel);
							break;
						case '\u0006':
							field6 = SafeParcelReader.readBoolean(header, parcel);
							break;
						default:
							SafeParcelReader.skipUnknownField(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new zzo(field1, field2, field3, binder, field5, field6);
			}
			case 28: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				boolean field1 = false;
				String field2 = null;
				int field3 = 0;
				int field4 = 0;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							if(fieldId != 3) {
								if(fieldId != 4) {
									SafeParcelReader.skipUnknownField(header, parcel);
								} else {
									field4 = SafeParcelReader.readInt(header, parcel);
								}
							} else {
								field3 = SafeParcelReader.readInt(header, parcel);
							}
						} else {
							field2 = SafeParcelReader.createString(header, parcel);
						}
					} else {
						field1 = SafeParcelReader.readBoolean(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new zzq(field3, field4, field2, field1);
			}
			default: {
				int end = SafeParcelReader.validateObjectHeader(parcel);
				String field1 = null;
				IBinder binder = null;
				boolean field3 = false;
				boolean field4 = false;

				while(parcel.dataPosition() < end) {
					int header = parcel.readInt();
					char fieldId = (char)header;
					if(fieldId != 1) {
						if(fieldId != 2) {
							if(fieldId != 3) {
								if(fieldId != 4) {
									SafeParcelReader.skipUnknownField(header, parcel);
								} else {
									field4 = SafeParcelReader.readBoolean(header, parcel);
								}
							} else {
								field3 = SafeParcelReader.readBoolean(header, parcel);
							}
						} else {
							binder = SafeParcelReader.readIBinder(header, parcel);
						}
					} else {
						field1 = SafeParcelReader.createString(header, parcel);
					}
				}

				SafeParcelReader.ensureAtEnd(end, parcel);
				return new zzs(field1, binder, field3, field4);
			}
		}
	}

	@Override
	public final Object[] newArray(int size) {
		switch(this.type) {
			case 0:
				return new ObservableParcelable[size];
			case 1:
				return new CategoryID[size];
			case 2:
				return new StatisticID[size];
			case 3:
				return new DownloadRequest[size];
			case 4:
				return new WebImage[size];
			case 5:
				return new ParcelableSparseBooleanArray[size];
			case 6:
				return new ParcelableSparseIntArray[size];
			case 7:
				return new ResultReceiver[size];
			case 8:
				return new Requirements[size];
			case 9:
				return new ActivityResult[size];
			case 10:
				return new IntentSenderRequest[size];
			case 11:
				return new ActionDefault[size];
			case 12:
				return new GestureContextDefault[size];
			case 13:
				return new GestureDefault[size];
			case 14:
				return new QTILActions[size];
			case 15:
				return new QTILGestureContexts[size];
			case 16:
				return new QTILGestures[size];
			case 17:
				return new Touchpad[size];
			case 18:
				return new zaa[size];
			case 19:
				return new zag[size];
			case 20:
				return new zai[size];
			case 21:
				return new zak[size];
			case 22:
				return new GoogleSignInAccount[size];
			case 23:
				return new GoogleSignInOptions[size];
			case 24:
				return new GoogleSignInOptionsExtensionParcelable[size];
			case 25:
				return new ConnectionResult[size];
			case 26:
				return new Feature[size];
			case 27:
				return new zzo[size];
			case 28:
				return new zzq[size];
			default:
				return new zzs[size];
		}
	}
}
