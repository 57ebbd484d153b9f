#!/usr/bin/env python3
"""Stand-in for the bus operator's web service and its line-schema images, which can't be reached here.

  POST <base>geo/GetArriveStop.php  (idClient, passKey, idStop)  ->  {"arrives": [...]}
  GET  .../mapasLineas/linea<LABEL><A|B>.png                      ->  a PNG of the line's stops

Arrivals are computed, not canned: from the stop's lines and directions in the app's stop database,
a timetable of this stand-in's own (a headway per line, an average speed) and the clock, it gives the
next two buses of each line. Run: python3 stubs/operator_service.py [port]; it prints "PORT <n>".
"""
import json
import os
import sqlite3
import struct
import sys
import time
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATABASE = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets', 'yabus.sqlite')
AVERAGE_SPEED = 5.0        # metres a second
PAST_TWENTY_MINUTES = 999999


def query(sql, *args):
    with sqlite3.connect(DATABASE) as db:
        return db.execute(sql, args).fetchall()


def headway(line, label):
    """Seconds between two buses: night lines run every 30 minutes, the others every 6 to 12."""
    return 1800 if label.startswith('N') else 60 * (6 + line % 7)


def arrivals(stop, now):
    rows = query('SELECT LINES_STRING FROM STOP WHERE NUMBER = ?', stop)
    result = []
    for entry in (rows[0][0].split('|') if rows else []):
        line, direction = (int(part) for part in entry.split('/'))
        label, name_a, name_b = query('SELECT LABEL, NAMEA, NAMEB FROM LINES WHERE LINE = ?', line)[0]
        every = headway(line, label)
        # each line and direction passes this stop at its own offset within the headway
        first = (stop * 37 + line * 11 + direction * 5 - now) % every
        for left in (first, first + every):
            result.append({
                'lineId': label,
                'busId': str(line * 100 + (now + left) // every % 40),
                'destination': name_b if direction == 1 else name_a,
                'busDistance': int(left * AVERAGE_SPEED),
                'busTimeLeft': left if left <= 1200 else PAST_TWENTY_MINUTES,
            })
    return result


def line_stops(label, letter):
    """The stops of one direction (A is direction 1), in their order along the line."""
    rows = query('SELECT LINE FROM LINES WHERE LABEL = ?', label)
    if not rows:
        return None
    direction = 1 if letter == 'A' else 2
    stops = [(lat, lon) for lat, lon, lines in query('SELECT LATITUDE, LONGITUDE, LINES_STRING FROM STOP')
             if '%d/%d' % (rows[0][0], direction) in lines.split('|')]
    lats, lons = [s[0] for s in stops], [s[1] for s in stops]
    along = 0 if max(lats) - min(lats) > max(lons) - min(lons) else 1
    return sorted(stops, key=lambda s: s[along], reverse=direction == 2)


def png(count):
    """A white strip with one solid blue square per stop."""
    width, height = 40 + 60 * count, 100
    rows = []
    for y in range(height):
        row = bytearray(b'\x00')
        for x in range(width):
            square = 30 <= y < 70 and (x - 20) % 60 < 40 and x >= 20 and x < width - 20
            row += b'\x15\x65\xc0' if square else b'\xff\xff\xff'
        rows.append(bytes(row))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows))) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, kind, body):
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        form = parse_qs(self.rfile.read(int(self.headers.get('Content-Length', 0))).decode('utf-8'))
        if not self.path.endswith('/geo/GetArriveStop.php') or 'idStop' not in form:
            return self.answer(404, 'text/plain', b'not found')
        body = json.dumps({'arrives': arrivals(int(form['idStop'][0]), int(time.time()))})
        self.answer(200, 'application/json; charset=UTF-8', body.encode('utf-8'))

    def do_GET(self):
        name = self.path.rsplit('/', 1)[-1]
        stops = None
        if '/mapasLineas/' in self.path and name.startswith('linea') and name.endswith('.png') and len(name) > 10:
            stops = line_stops(name[5:-5], name[-5])
        if not stops:
            return self.answer(404, 'text/plain', b'not found')
        # the JVM hands image types to an image producer; the app reads the body as a stream
        self.answer(200, 'application/octet-stream', png(len(stops)))

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print('PORT %d' % server.server_address[1], flush=True)
    server.serve_forever()
