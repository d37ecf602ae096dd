#!/bin/sh
# Stops the chat server (prosody) that start.sh started, by its PID.
# Usage: stubs/prosody/stop.sh [work folder]   (default /tmp/gplc2015-prosody, as for start.sh)
WORK=${1:-/tmp/gplc2015-prosody}
PIDFILE="$WORK/prosody.pid"
[ -f "$PIDFILE" ] || { echo "no $PIDFILE: prosody not started"; exit 0; }
PID=$(cat "$PIDFILE")
if kill "$PID" 2>/dev/null; then
	i=0
	while kill -0 "$PID" 2>/dev/null && [ $i -lt 50 ]; do i=$((i + 1)); sleep 0.1; done
	echo "prosody stopped (PID $PID)"
fi
rm -f "$PIDFILE"
