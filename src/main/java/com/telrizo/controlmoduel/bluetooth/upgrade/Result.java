/*
 * Immutable holder pairing a ResultStatus with optional data and an optional reason. It is built
 * only through three factories: success and inProgress leave the reason null, and error sets FAIL
 * together with a reason.
 */
package com.telrizo.controlmoduel.bluetooth.upgrade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Result<Data, Reason> {
    @NonNull
    private final ResultStatus mStatus;
    @Nullable
    private final Reason mReason;
    @Nullable
    private final Data mData;

    public static <Data, Reason> Result<Data, Reason> success(@Nullable Data data) {
        return new Result<>(ResultStatus.SUCCESS, data);
    }

    /**
     * The constructor marks reason as non-null, but nothing checks it, so a FAIL result can still
     * carry a null reason.
     */
    public static <Data, Reason> Result<Data, Reason> error(@Nullable Data data, Reason reason) {
        return new Result<>(ResultStatus.FAIL, data, reason);
    }

    public static <Data, Reason> Result<Data, Reason> inProgress(@Nullable Data data) {
        return new Result<>(ResultStatus.IN_PROGRESS, data);
    }

    private Result(@NonNull ResultStatus status, @Nullable Data data, @NonNull Reason reason) {
        this.mStatus = status;
        this.mReason = reason;
        this.mData = data;
    }

    private Result(@NonNull ResultStatus status, @Nullable Data data) {
        this.mStatus = status;
        // The final reason field must be assigned in every constructor, so this path sets it to
        // null explicitly.
        this.mReason = null;
        this.mData = data;
    }

    @NonNull
    public ResultStatus getStatus() {
        return this.mStatus;
    }

    @Nullable
    public Data getData() {
        return this.mData;
    }

    @Nullable
    public Reason getReason() {
        return this.mReason;
    }

    @Override
    @NonNull
    public String toString() {
        // An in-progress result with no data prints as Result{status=IN_PROGRESS, reason=null,
        // data=null}.
        return "Result{status=" + this.mStatus + ", reason=" + this.mReason + ", data=" + this.mData + '}';
    }
}
