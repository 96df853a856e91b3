/*
 * Gathers several separate behaviours in one class, with the final kind field, set once by a
 * constructor, choosing the branch taken in resolveValue, newInstance, convert and a few index
 * methods. Subtitle support is keyed on the MIME string in format.n: supportsFormat, createParser
 * and getCueBehavior handle the same nine types, so a format that passes supportsFormat will not
 * make the other two throw. The index methods return fixed column numbers, and most of them equal
 * the number in their name for every kind. Some interface methods only throw
 * UnsupportedOperationException.
 */
package app.subtitle.decoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import app.bluetooth2.Strings;

import app.support.ResourceHolder;

import maps.MapBuilder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import commands.OptionCommand;
import commands.SettingCommand;

import tags.TagAnnotation;

import parsers.SubtitleParser;
import parsers.SubtitleParserFactory;

import dvb.DvbParser;

import settings.OptionValue;
import settings.SettingValue;

import extractor.PacketBuffer;
import extractor.ReadyCallback;
import extractor.TrackOutput;

import ttml.TtmlParser;
import tx3g.Tx3gParser;
import webvtt.WebvttParser;
import ssa.SsaParser;
import subrip.SubripParser;

import measure.Measurement;
import measure.MeasureSource;
import measure.SizedSource;
import measure.UnitConverter;
import measure.UnitRegistry;

import entries.Entry;

import annotation.AnnotationKind;
import annotation.AnnotationMode;
import annotation.AsrResultListener;
import annotation.ModeAnnotation;

import database.SqfliteDatabase;

import core.BaseCommand;

import plugins.PluginBinding;

import layout.ColumnIndices;

import pool.ObjectFactory;
import pool.ObjectResetter;

import formatting.ValueFormatter;

import resolvers.OptionResolver;
import resolvers.SettingResolver;

import options.OptionsSource;

public final class SubtitleDecoderFactory implements SubtitleParserFactory, PacketBuffer, ColumnIndices, ObjectFactory, ValueFormatter, UnitConverter, ObjectResetter, AnnotationMode, OptionResolver, SettingResolver {


	/**
	 * Read by the switches in many methods. The values with their own branches are 9, 18, 19, 20,
	 * 23 and 25, and any other value takes each switch's default path.
	 */
	public final int kind;

	/**
	 * Only this constructor lets the caller choose kind; the other two fix it at 22 and 14.
	 */
	public SubtitleDecoderFactory(byte b, int kind) {
		this.kind = kind;
	}

	public SubtitleDecoderFactory(int i) {
		kind = 22;
		byte[] buffer = new byte[i];
	}

	public SubtitleDecoderFactory(OptionsSource optionsSource) {
		kind = 14;
	}

	// Returns the "_data" column of the first matching row, or null if there is none.
	public static String getDataColumn(Context context, Uri uri, String str, String[] strArr) {
		String[] columns = new String[]{"_data"};
		Cursor cursor = null;
		try {
			// The projection holds only _data, and the null sort order leaves row order to the
			// provider, so when several rows match, whichever row comes first wins.
			cursor = context.getContentResolver().query(uri, columns, str, strArr, null);
			// The provider may return a null cursor, and that case shares the null return with an
			// empty result; moveToFirst also positions the cursor for the read below.
			if (cursor == null || !cursor.moveToFirst()) {
				return null;
			}
			// getColumnIndexOrThrow throws IllegalArgumentException if the provider's cursor lacks
			// a _data column, instead of handing back -1.
			String string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			return string;
		} finally {
			// This runs on every exit, including the early null return and any exception from the
			// query or the read, so a non-null cursor is always closed.
			if (cursor != null) {
				cursor.close();
			}
		}
	}


	/**
	 * Like most index methods, this returns the number in its name for every kind, including 25.
	 */
	@Override
	public int index13() {
		switch (kind){
			case 25:
				return 13;
		}
		return 13;
	}

	@Override
	public int index38() {
		return 38;
	}

	@Override
	public int index11() {
		switch (kind){
			case 25:
				return 11;
		}
		return 11;
	}

	@Override
	public int index12() {
		switch (kind){
			case 25:
				return 12;
		}
		return 12;
	}

	@Override
	public int index15() {
		switch (kind){
			case 25:
				return 15;
		}
		return 15;
	}

	@Override
	public int index22() {
		switch (kind){
			case 25:
				return 22;
		}
		return 22;
	}

	/**
	 * For kind 25 the column drops by 11, from 50 to 39. index47 through index52 share this shift
	 * (47 becomes 36 and 52 becomes 41), while the other index methods ignore kind.
	 */
	@Override
	public int index50() {
		switch (kind){
			case 25:
				return 39;
		}
		return 50;
	}

	@Override
	public TagAnnotation createDefaultAnnotation() {
		// Works like createAnnotation with AnnotationKind.DEFAULT, with the listener passed as
		// null.
		return new ModeAnnotation(AnnotationKind.DEFAULT, null);
	}

	@Override
	public int index24() {
		switch (kind){
			case 25:
				return 24;
		}
		return 24;
	}

	@Override
	public void finish() {
		// Not supported: any caller gets UnsupportedOperationException, and track and
		// setReadyCallback behave the same way.
		throw new UnsupportedOperationException();
	}

	@Override
	public int index16() {
		switch (kind){
			case 25:
				return 16;
		}
		return 16;
	}

	@Override
	public int index41() {
		return 41;
	}

	@Override
	public int index39() {
		return 39;
	}

	@Override
	public int index17() {
		switch (kind){
			case 25:
				return 17;
		}
		return 17;
	}

	@Override
	public int index8() {
		switch (kind){
			case 25:
				return 8;
		}
		return 8;
	}

	// Serializes the list and returns it Base64-encoded.
	public String encodeList(List list) throws IOException {
		try {
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
			// Java serialization requires every element reachable from the list to be
			// Serializable. Otherwise writeObject throws NotSerializableException, an IOException
			// that leaves the method unwrapped.
			objectOutputStream.writeObject(list);
			// Pushes buffered object data into the byte array before toByteArray reads it; without
			// this step the encoded bytes could be cut short.
			objectOutputStream.flush();
			// Flag 0 is Base64.DEFAULT, so the output includes padding and line breaks.
			String encodeToString = Base64.encodeToString(byteArrayOutputStream.toByteArray(), 0);
			return encodeToString;
		} catch (RuntimeException e10) {
			// Only runtime exceptions are caught here, and each one is rethrown inside a new
			// RuntimeException that keeps the original as its cause.
			throw new RuntimeException(e10);
		}
	}

	@Override
	public int index28() {
		switch (kind){
			case 25:
				return 28;
		}
		return 28;
	}

	@Override
	public int index27() {
		switch (kind){
			case 25:
				return 27;
		}
		return 27;
	}

	@Override
	public int index18() {
		switch (kind){
			case 25:
				return 18;
		}
		return 18;
	}

	@Override
	public int index9() {
		switch (kind){
			case 25:
				return 9;
		}
		return 9;
	}

	@Override
	public int index21() {
		switch (kind){
			case 25:
				return 21;
		}
		return 21;
	}

	@Override
	public int index10() {
		switch (kind){
			case 25:
				return 10;
		}
		return 10;
	}

	@Override
	public int index46() {
		return 46;
	}

	@Override
	public int index47() {
		switch (kind){
			case 25:
				return 36;
		}
		return 47;
	}

	@Override
	public int index40() {
		return 40;
	}

	@Override
	public int index51() {
		switch (kind){
			case 25:
				return 40;
		}
		return 51;
	}

	@Override
	public int index32() {
		switch (kind){
			case 25:
				return 32;
		}
		return 32;
	}

	// Pads single-digit numbers with a leading zero.
	@Override
	public String format(Object obj) {
		// A non-Integer argument throws ClassCastException, and null throws NullPointerException
		// when it is unboxed.
		int intValue = ((Integer) obj).intValue();
		// The prefix is "0" for any value below 10, negatives included: 7 gets "0", 12 gets an
		// empty prefix, and -3 also gets "0".
		return Strings.prepend(intValue, intValue < 10 ? "0" : "");
	}

	@Override
	public int index7() {
		switch (kind){
			case 25:
				return 7;
		}
		return 7;
	}

	@Override
	public TrackOutput track(int i10, int i11) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int index33() {
		switch (kind){
			case 25:
				return 33;
		}
		return 33;
	}

	@Override
	public Object resolveValue(BaseCommand command) {
		// Kind 9 reads option commands and falls back to 7, while every other kind reads setting
		// commands and falls back to 1. So for kind 9 a SettingCommand also yields 7.
		switch (kind) {
			case 9:
				if (command instanceof OptionCommand) {
					// The payload is cast without a check, so an OptionCommand whose payload is
					// not an OptionValue throws ClassCastException; the setting branch below
					// behaves the same way.
					return Integer.valueOf(((OptionValue) ((OptionCommand) command).payload).value);
				}
				return 7;
			default:
				if (command instanceof SettingCommand) {
					return Integer.valueOf(((SettingValue) ((SettingCommand) command).payload).value);
				}
				return 1;
		}
	}

	@Override
	public int index36() {
		return 36;
	}

	@Override
	public int index29() {
		switch (kind){
			case 25:
				return 29;
		}
		return 29;
	}

	@Override
	public SubtitleParser createParser(androidx.media3.common.b_2 format) {
		String str = format.n;
		// format.q reaches only the tx3g, ssa, dvb and vobsub parsers; the other cases ignore it.
		List<byte[]> list = format.q;
		// A switch on a null String would throw NullPointerException, so this check sends null to
		// the IllegalArgumentException below.
		if (str != null) {
			switch (str) {
				case "application/x-quicktime-tx3g":
					return new Tx3gParser(list);
				case "application/x-mp4-vtt":
					return new PluginBinding(19);
				case "text/vtt":
					return new WebvttParser();
				case "text/x-ssa":
					return new SsaParser(list);
				case "application/pgs":
					return new ResourceHolder(3);
				case "application/dvbsubs":
					return new DvbParser(list);
				case "application/x-subrip":
					return new SubripParser();
				case "application/ttml+xml":
					return new TtmlParser();
				case "application/vobsub":
					return new ResourceHolder(list);
			}
		}
		throw new IllegalArgumentException(MapBuilder.concat("Unsupported MIME type: ", str));
	}

	@Override
	public void setReadyCallback(ReadyCallback readyCallback) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int index31() {
		switch (kind){
			case 25:
				return 31;
		}
		return 31;
	}

	/**
	 * The annotation is built from the given kind and listener exactly as passed.
	 */
	@Override
	public TagAnnotation createAnnotation(AnnotationKind annotationKind, AsrResultListener listener) {
		return new ModeAnnotation(annotationKind,listener);
	}

	@Override
	public int index44() {
		return 44;
	}

	@Override
	public int index45() {
		return 45;
	}

	@Override
	public int index26() {
		switch (kind){
			case 25:
				return 26;
		}
		return 26;
	}

	@Override
	public int index48() {
		switch (kind){
			case 25:
				return 37;
		}
		return 48;
	}

	@Override
	public Object newInstance() {
		Object obj;
		switch (kind) {
			case 23:
				obj = new Entry();
				break;
			default:
				try {
					obj = new SqfliteDatabase(MessageDigest.getInstance("SHA-256"));
					break;
				} catch (NoSuchAlgorithmException e10) {
					// Java platforms are required to provide SHA-256, so this unchecked wrap is
					// reached only on a runtime that lacks it.
					throw new RuntimeException(e10);
				}
			}

			return obj;
	}

	@Override
	public float convert(Measurement measurement) {
		// Kinds 18 and 20 and the default divide a constant by measurement.scale(); for a scale of
		// 2 they give 32768, 0.5 and about 1.417. The numerator is a float, so a zero scale yields
		// infinity instead of an exception.
		switch (kind) {
			case 18:
				HashMap hashMap = UnitRegistry.units;
				return 65536.0f / measurement.scale();
			case 19:
				MeasureSource source = measurement.source;
				// Kind 19 ignores scale and asks the source for the size at the measurement's
				// index. A source that is not a SizedSource throws ClassCastException.
				return ((SizedSource) source).sizeAt(measurement.index);
			case 20:
				HashMap hashMap_2 = UnitRegistry.units;
				return 1.0f / measurement.scale();
			default:
				HashMap hashMap_3 = UnitRegistry.units;
				return 2.8346457f / measurement.scale();
		}
	}

	@Override
	public int getCueBehavior(androidx.media3.common.b_2 format) {
		// Returns 1 for the ssa, vtt, subrip and ttml types and 2 for the tx3g, mp4-vtt, pgs,
		// vobsub and dvb types. A null or any other type throws, just as in createParser.
		String str = format.n;


		if (str != null) {
			switch (str) {
				case "text/x-ssa":
				case "text/vtt":
				case "application/x-subrip":
					return 1;
				case "application/ttml+xml":
					return 1;
				case "application/x-quicktime-tx3g":
				case "application/x-mp4-vtt":
				case "application/pgs":
				case "application/vobsub":
				case "application/dvbsubs":
					return 2;
			}
		}
		throw new IllegalArgumentException(MapBuilder.concat("Unsupported MIME type: ", str));
	}

	@Override
	public int index35() {
		switch (kind){
			case 25:
				return 35;
		}
		return 35;
	}

	/**
	 * Empties the list in place. The argument must be a List, or a ClassCastException follows, and
	 * an unmodifiable list throws UnsupportedOperationException.
	 */
	@Override
	public void reset(Object obj) {
		((List) obj).clear();
	}

	@Override
	public int index6() {
		switch (kind){
			case 25:
				return 6;
		}
		return 6;
	}

	@Override
	public int index42() {
		return 42;
	}

	@Override
	public int index43() {
		return 43;
	}

	@Override
	public int index20() {
		switch (kind){
			case 25:
				return 20;
		}
		return 20;
	}

	@Override
	public int index4() {
		switch (kind){
			case 25:
				return 4;
		}
		return 4;
	}

	@Override
	public int index19() {
		switch (kind){
			case 25:
				return 19;
		}
		return 19;
	}

	@Override
	public boolean supportsFormat(androidx.media3.common.b_2 format) {
		// Objects.equals lets a null MIME type return false instead of throwing. When adding a
		// format, keep this list in step with the switches in createParser and getCueBehavior.
		String str = format.n;
		return Objects.equals(str, "text/x-ssa")
				|| Objects.equals(str, "text/vtt")
				|| Objects.equals(str, "application/x-mp4-vtt")
				|| Objects.equals(str, "application/x-subrip")
				|| Objects.equals(str,"application/x-quicktime-tx3g")
				|| Objects.equals(str, "application/pgs")
				|| Objects.equals(str,"application/vobsub")
				|| Objects.equals(str,"application/dvbsubs")
				|| Objects.equals(str,"application/ttml+xml");
	}

	@Override
	public int index37() {
		return 37;
	}

	@Override
	public int index23() {
		switch (kind){
			case 25:
				return 23;
		}
		return 23;
	}

	@Override
	public int index25() {
		switch (kind){
			case 25:
				return 25;
		}
		return 25;
	}

	@Override
	public int index5() {
		switch (kind){
			case 25:
				return 5;
		}
		return 5;
	}

	@Override
	public int index34() {
		switch (kind){
			case 25:
				return 34;
		}
		return 34;
	}

	@Override
	public int index52() {
		switch (kind){
			case 25:
				return 41;
		}
		return 52;
	}

	/**
	 * Part of the kind-25 shift: 49 becomes 38 for that kind and stays 49 for every other kind.
	 */
	@Override
	public int index49() {
		switch (kind){
			case 25:
				return 38;
		}
		return 49;
	}

	@Override
	public int index30() {
		switch (kind){
			case 25:
				return 30;
		}
		return 30;
	}

	/**
	 * Returns 14 for every kind, since the kind-25 branch gives the same value as the default.
	 */
	@Override
	public int index14() {
		switch (kind){
			case 25:
				return 14;
		}
		return 14;
	}
}
