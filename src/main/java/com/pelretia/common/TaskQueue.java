package com.pelretia.common;

public interface TaskQueue {
}
