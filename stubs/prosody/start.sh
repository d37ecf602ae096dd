#!/bin/bash
# Runs the conference chat server, Debian's prosody, on localhost:5222 with the sample members'
# accounts (alice, bob and every user@localhost in stubs/cms/data/content.sql; password gplc2015).
# Usage: stubs/prosody/start.sh [work folder]   (default /tmp/gplc2015-prosody; stop with stop.sh and the same folder)
set -e
HERE=$(cd "$(dirname "$0")" && pwd)
WORK=${1:-/tmp/gplc2015-prosody}
mkdir -p "$WORK/data" "$WORK/certs"
WORK=$(cd "$WORK" && pwd)
CFG="$WORK/prosody.cfg.lua"

if [ -f "$WORK/prosody.pid" ] && kill -0 "$(cat "$WORK/prosody.pid")" 2>/dev/null; then
	echo "prosody already running (PID $(cat "$WORK/prosody.pid"))"
	exit 0
fi

sed "s|@WORK@|$WORK|g" "$HERE/prosody.cfg.lua" > "$CFG"

USERS=$( (echo alice; echo bob; grep -oE "[A-Za-z0-9._-]+@localhost" "$HERE/../cms/data/content.sql" 2>/dev/null | sed 's/@localhost$//') | sort -u)
for U in $USERS; do
	prosodyctl --config "$CFG" register "$U" localhost gplc2015 > /dev/null
done

prosody --config "$CFG" -F > "$WORK/console.log" 2>&1 &
echo $! > "$WORK/prosody.pid"

# Wait (up to 10 s) until port 5222 accepts.
i=0
until (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; do
	i=$((i + 1))
	if [ $i -gt 100 ] || ! kill -0 "$(cat "$WORK/prosody.pid")" 2>/dev/null; then
		echo "prosody did not start; see $WORK/console.log and $WORK/prosody.err" >&2
		exit 1
	fi
	sleep 0.1
done
echo "prosody running (PID $(cat "$WORK/prosody.pid")), accounts:" $USERS
